/*
 * Models web filter choices as three enum layers plus a mutable selection. SubCategory gives each
 * numeric id and, for some ids, a display string. Category groups subcategories for display and
 * bulk selection. Preset bundles age-level sets of subcategories, where each stricter level
 * includes the looser ones. A WebsiteFilter instance keeps an ordered, duplicate-free list of
 * chosen subcategories, changed through the setters and turned into hex id strings by
 * generateRequestPayload.
 */
package com.pelsavio.wtp;

import android.content.Context;

import com.pelsavio.callblock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebsiteFilter {
    /**
     * Holds selections in the order they were added; the setters keep each SubCategory at most
     * once, so the payload has no repeated ids.
     */
    private ArrayList<SubCategory> selectedSubCategories = new ArrayList<>();

    /**
     * Applies one flag to every subcategory of the category. For example, selecting Category.Adult
     * adds Erotic, Swimsuit, Nudity, Pornography and SexEducation and skips any already listed.
     * The additions follow the HashMap's iteration order, not the order of the Category
     * constructor.
     */
    public void setCategorySelected(Category category, boolean selected) {
        Iterator<SubCategory> subCategoryIterator = category.getSubCategories().values().iterator();
        while (subCategoryIterator.hasNext()) {
            SubCategory subCategory = subCategoryIterator.next();
            setSubCategorySelected(subCategory, selected);
        }
    }

    public void setSubCategorySelected(int subCategoryId, boolean selected) {
        // fromId maps an unregistered id to Unknown instead of failing, so an id such as 7 selects
        // or clears Unknown (4095).
        SubCategory subCategory = SubCategory.fromId(subCategoryId);
        setSubCategorySelected(subCategory, selected);
    }

    public void setSubCategorySelected(SubCategory subCategory, boolean selected) {
        // A null subcategory is ignored and the list stays unchanged.
        if (subCategory != null) {
            if (selected) {
                // The contains check keeps the list duplicate-free; selecting the same subcategory
                // twice adds it once.
                if (!selectedSubCategories.contains(subCategory)) {
                    selectedSubCategories.add(subCategory);
                }
            } else {
                // Clearing a subcategory that isn't selected changes nothing.
                if (selectedSubCategories.contains(subCategory)) {
                    selectedSubCategories.remove(subCategory);
                }
            }
        }
    }

    public ArrayList<SubCategory> getSelectedSubCategories() {
        // Returns the internal list itself, so changes made through it change this filter's
        // selection directly.
        return selectedSubCategories;
    }

    /**
     * Builds a new list of the category's subcategories that are currently selected. It follows
     * the category map's iteration order, not the selection order. An empty result means none of
     * them is selected.
     */
    public ArrayList<SubCategory> getSelectedSubCategoriesInCategory(Category category) {
        ArrayList<SubCategory> subCategories = new ArrayList<>();
        Iterator<SubCategory> subCategoryIterator = category.getSubCategories().values().iterator();
        while (subCategoryIterator.hasNext()) {
            SubCategory subCategory = subCategoryIterator.next();
            if (selectedSubCategories.contains(subCategory)) {
                subCategories.add(subCategory);
            }
        }
        return subCategories;
    }

    public ArrayList<String> generateRequestPayload() {
        ArrayList<String> subCategoriesIdString = new ArrayList<>();
        for (SubCategory subCategory : selectedSubCategories) {
            // %02X pads to at least two uppercase hex digits: Gambling (11) becomes "0B" and
            // Unwanted (255) becomes "FF", while Unknown (4095) needs three and becomes "FFF".
            // Entries follow the selection order.
            subCategoriesIdString.add(String.format("%02X", subCategory.getId()));
        }
        return subCategoriesIdString;
    }

    /**
     * Age-based filter levels keyed by int values 100 to 104, each with a display string resource
     * and a fixed map of subcategories built in its constructor.
     */
    public enum Preset {
        Adult(100),
        Teen(101),
        PreTeen(102),
        Child(103),
        Custom(104);

        /**
         * Filled by the static block, which runs only after every constant has been constructed,
         * so the constructor can't use this map.
         */
        private static final Map<Integer, Preset> presetMap;

        static {
            presetMap = new HashMap<>();
            for (Preset preset : Preset.values()) {
                presetMap.put(preset.value, preset);
            }
        }

        private int value;
        /**
         * String resource id resolved by getDisplayName.
         */
        private int displayName;

        /**
         * Keyed by each subcategory's constant name, so one subcategory is stored once even if put
         * again.
         */
        private HashMap<String, SubCategory> subCategories = new HashMap<>();

        /**
         * Reverse lookup by value; any value outside 100 to 104, such as 99, throws
         * IllegalArgumentException.
         */
        public static Preset fromValue(int value) throws IllegalArgumentException {
            Preset preset = presetMap.get(value);
            if (preset == null) {
                throw new IllegalArgumentException("Value not exist " + value);
            }
            return preset;
        }

        public static Preset fromName(String name) throws IllegalArgumentException {
            if (name != null) {
                // Scans all presets for an exact, case-sensitive match on the constant name; a
                // null name or one such as "child" throws IllegalArgumentException.
                Iterator<Preset> presetIterator = presetMap.values().iterator();
                while (presetIterator.hasNext()) {
                    Preset preset = presetIterator.next();
                    if (name.equals(preset.name())) {
                        return preset;
                    }
                }
            }
            throw new IllegalArgumentException("Name not exist : " + name);
        }

        Preset(int value) {
            this.value = value;
            // Adult (100) has no case of its own, so it shares the custom-level string with Custom
            // (104).
            switch (value) {
                case 101:
                    displayName = R.string.web_filter_level_teen;
                    break;
                case 102:
                    displayName = R.string.web_filter_level_pre_teen;
                    break;

                case 103:
                    displayName = R.string.web_filter_level_child;
                    break;

                default:
                    displayName = R.string.web_filter_level_custom;
                    break;
            }
            // Stricter levels fall through to include every block of the looser ones
            switch (value) {
                // Worked out: Teen gets the 9 entries of its own case, PreTeen 8 + 9 = 17 and
                // Child 4 + 8 + 9 = 21. A break placed between these cases would stop a stricter
                // level from inheriting the looser ones.
                case 103: //child
                    subCategories.put(SubCategory.P2P.name(), SubCategory.P2P);
                    subCategories.put(SubCategory.WebAdvertisement.name(), SubCategory.WebAdvertisement);
                    subCategories.put(SubCategory.Tasteless.name(), SubCategory.Tasteless);
                    subCategories.put(SubCategory.Shopping.name(), SubCategory.Shopping);
                case 102: //preteen
                    subCategories.put(SubCategory.Swimsuit.name(), SubCategory.Swimsuit);
                    subCategories.put(SubCategory.SexEducation.name(), SubCategory.SexEducation);
                    subCategories.put(SubCategory.Dating.name(), SubCategory.Dating);
                    subCategories.put(SubCategory.SocialNetwork.name(), SubCategory.SocialNetwork);
                    subCategories.put(SubCategory.Abortion.name(), SubCategory.Abortion);
                    subCategories.put(SubCategory.Cult.name(), SubCategory.Cult);
                    subCategories.put(SubCategory.Weapons.name(), SubCategory.Weapons);
                    subCategories.put(SubCategory.Auctions.name(), SubCategory.Auctions);
                case 101: //teen
                    subCategories.put(SubCategory.Erotic.name(), SubCategory.Erotic);
                    subCategories.put(SubCategory.Nudity.name(), SubCategory.Nudity);
                    subCategories.put(SubCategory.Pornography.name(), SubCategory.Pornography);
                    subCategories.put(SubCategory.CoinMiners.name(), SubCategory.CoinMiners);
                    subCategories.put(SubCategory.Criminal.name(), SubCategory.Criminal);
                    subCategories.put(SubCategory.Drugs.name(), SubCategory.Drugs);
                    subCategories.put(SubCategory.Violence.name(), SubCategory.Violence);
                    subCategories.put(SubCategory.Tobacco.name(), SubCategory.Tobacco);
                    subCategories.put(SubCategory.Gambling.name(), SubCategory.Gambling);
                // Adult and Custom come straight here and keep an empty map.
                default:

                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public String getDisplayName(Context context) {
            // Only the resource id is stored, so a Context is needed to resolve the text in the
            // current locale.
            return context.getResources().getString(displayName);
        }

        public HashMap<String, SubCategory> getSubCategories() {
            // Returns the constant's own map; enum constants are shared across the process, so a
            // change made through it is seen by every caller.
            return subCategories;
        }
    }

    /**
     * Display groupings with values 0 to 4, each with a string resource and a map of
     * subcategories. No subcategory appears in two categories, and many SubCategory constants,
     * such as ProhibitedContent, belong to none.
     */
    public enum Category {
        Unwanted(0),
        Adult(1),
        Media(2),
        Illegal(3),
        Shopping(4);

        /**
         * Filled by the static block after all constants exist; in this enum only fromName reads
         * it.
         */
        private static final Map<Integer, Category> categoryMap;

        static {
            categoryMap = new HashMap<>();
            for (Category category : Category.values()) {
                categoryMap.put(category.value, category);
            }
        }

        private int value;
        private int displayName;
        private HashMap<String, SubCategory> subCategories = new HashMap<>();

        public static Category fromName(String name) throws IllegalArgumentException {
            if (name != null) {
                // Same lookup as Preset.fromName: exact, case-sensitive name match, and
                // IllegalArgumentException on null or no match.
                Iterator<Category> categoryIterator = categoryMap.values().iterator();
                while (categoryIterator.hasNext()) {
                    Category category = categoryIterator.next();
                    if (name.equals(category.name())) {
                        return category;
                    }
                }
            }
            throw new IllegalArgumentException("Name not exist : " + name);
        }

        Category(int value) {
            this.value = value;
            // The switch covers each declared value, 0 to 4, giving the maps sizes 1, 5, 10, 7 and
            // 5 (28 subcategories in all). A constant with any other value would keep displayName
            // 0 and an empty map.
            switch (value) {
                case 0:
                    this.displayName = R.string.web_filter_category_unwanted;
                    subCategories.put(SubCategory.Unwanted.name(), SubCategory.Unwanted);
                    break;
                case 1:
                    this.displayName = R.string.web_filter_category_adult;
                    subCategories.put(SubCategory.Erotic.name(), SubCategory.Erotic);
                    subCategories.put(SubCategory.Swimsuit.name(), SubCategory.Swimsuit);
                    subCategories.put(SubCategory.Nudity.name(), SubCategory.Nudity);
                    subCategories.put(SubCategory.Pornography.name(), SubCategory.Pornography);
                    subCategories.put(SubCategory.SexEducation.name(), SubCategory.SexEducation);
                    break;
                case 2:
                    this.displayName = R.string.web_filter_category_media;
                    subCategories.put(SubCategory.Blogs.name(), SubCategory.Blogs);
                    subCategories.put(SubCategory.Chat.name(), SubCategory.Chat);
                    subCategories.put(SubCategory.Email.name(), SubCategory.Email);
                    subCategories.put(SubCategory.CoinMiners.name(), SubCategory.CoinMiners);
                    subCategories.put(SubCategory.P2P.name(), SubCategory.P2P);
                    subCategories.put(SubCategory.PhotoSearch.name(), SubCategory.PhotoSearch);
                    subCategories.put(SubCategory.StreamingMedia.name(), SubCategory.StreamingMedia);
                    subCategories.put(SubCategory.Dating.name(), SubCategory.Dating);
                    subCategories.put(SubCategory.SocialNetwork.name(), SubCategory.SocialNetwork);
                    subCategories.put(SubCategory.WebAdvertisement.name(), SubCategory.WebAdvertisement);
                    break;
                case 3:
                    this.displayName = R.string.web_filter_category_illegal;
                    subCategories.put(SubCategory.Abortion.name(), SubCategory.Abortion);
                    subCategories.put(SubCategory.Criminal.name(), SubCategory.Criminal);
                    subCategories.put(SubCategory.Cult.name(), SubCategory.Cult);
                    subCategories.put(SubCategory.Drugs.name(), SubCategory.Drugs);
                    subCategories.put(SubCategory.Tasteless.name(), SubCategory.Tasteless);
                    subCategories.put(SubCategory.Violence.name(), SubCategory.Violence);
                    subCategories.put(SubCategory.Weapons.name(), SubCategory.Weapons);
                    break;
                case 4:
                    this.displayName = R.string.web_filter_category_shopping;
                    subCategories.put(SubCategory.Tobacco.name(), SubCategory.Tobacco);
                    subCategories.put(SubCategory.Auctions.name(), SubCategory.Auctions);
                    subCategories.put(SubCategory.Gambling.name(), SubCategory.Gambling);
                    subCategories.put(SubCategory.Games.name(), SubCategory.Games);
                    subCategories.put(SubCategory.Shopping.name(), SubCategory.Shopping);
                    break;
            }
        }

        public HashMap<String, SubCategory> getSubCategories() {
            return subCategories;
        }

        public String getDisplayName(Context context) {
            return context.getResources().getString(displayName);
        }
    }

    /**
     * Fine-grained filter categories identified by numeric id. Most ids lie between 1 and 98, with
     * Unwanted at 255 and Unknown at 4095. Some ids in that range, such as 7 and 62, are not
     * declared.
     */
    public enum SubCategory {
        Unwanted(255),

        Erotic(1),
        ProhibitedContent(2),
        Pornography(3),
        SexEducation(4),
        Swimsuit(5),
        Nudity(6),
        Tobacco(8),
        Criminal(9),
        Tasteless(10),
        Gambling(11),
        CCServerUD(12),
        CCServerVA(13),
        Violence(14),
        Weapons(15),
        Abortion(16),
        DynamicDNS(17),
        Hobbies(18),
        Arts(19),
        Entertainment(20),
        Business(21),
        Cult(22),
        InternetRadio(23),
        InternetTelephony(24),
        Drugs(25),
        Marijuana(26),
        Education(27),
        InsecureIoT(28),
        CulturalInstitutions(29),
        ActivistGroups(30),
        FinancialServices(31),
        Trading(32),
        Games(33),
        Government(34),
        Military(35),
        Politics(36),
        Health(37),
        Computers(38),
        Anonymizers(39),
        SearchEngines(40),
        InternetInfrastructure(41),
        Blogs(42),
        PhotoSearch(43),
        AlternativeJournals(44),
        Careers(45),
        News(46),
        Dating(47),
        Translators(48),
        Reference(49),
        SocialNetwork(50),
        Chat(51),
        Email(52),
        Forum(53),
        Religion(54),
        PersonalSites(55),
        SharingServices(56),
        P2P(57),
        Shopping(58),
        Auctions(59),
        RealEstate(60),
        Lifestyle(61),
        Hunting(63),
        Food(64),
        Sports(65),
        Travel(66),
        Vehicles(67),
        Humor(68),
        StreamingMedia(69),
        Ringtones(70),
        Software(71),
        Pay2Surf(72),
        Malicious(73),
        Spyware(74),
        Phishing(75),
        Spam(76),
        Adware(77),
        Malware(78),
        DiseaseVector(79),
        CoinMiners(82),
        Made4AdSense(86),
        ForKids(87),
        WebAdvertisement(88),
        WebHosting(89),
        Untested(90),
        CCServer(91),
        MaliciousDomain(92),
        NewlyObservedDomain(93),
        Scam(94),
        Ransomware(95),
        Miscellaneous(96),
        Noteworthy(97),
        CloudApplications(98),
        Unknown(4095);

        /**
         * Keyed by id, built by the static block once all constants exist; each declared id is
         * distinct, so each constant has one entry.
         */
        private static final Map<Integer, SubCategory> subCategoryMap;

        static {
            subCategoryMap = new HashMap<>();
            for (SubCategory category : SubCategory.values()) {
                subCategoryMap.put(category.id, category);
            }
        }

        private int id;
        /**
         * String resource id; it stays 0 for any id without a case in the constructor.
         */
        private int displayName;

        public static SubCategory fromId(int id) throws IllegalArgumentException {
            // Unregistered ids such as 7 or 62 resolve to Unknown rather than throwing, so this
            // lookup never returns null.
            SubCategory subCategory = subCategoryMap.get(id);
            if (subCategory == null) {
                subCategory = SubCategory.Unknown;
            }
            return subCategory;
        }

        public static SubCategory fromName(String name) throws IllegalArgumentException {
            if (name != null) {
                // Exact, case-sensitive match on the constant name; a null or unmatched name
                // throws IllegalArgumentException.
                Iterator<SubCategory> subCategoryIterator = subCategoryMap.values().iterator();
                while (subCategoryIterator.hasNext()) {
                    SubCategory subCategory = subCategoryIterator.next();
                    if (name.equals(subCategory.name())) {
                        return subCategory;
                    }
                }
            }
            throw new IllegalArgumentException("Name not exist : " + name);
        }

        SubCategory(int id) {
            this.id = id;
            // Each of the 28 ids that appear in some Category map gets a case here, and no other
            // id does; every other constant, Unknown included, keeps displayName 0.
            switch (id) {
                case 1:
                    this.displayName = R.string.web_filter_subcategory_erotic;
                    break;
                case 3:
                    this.displayName = R.string.web_filter_subcategory_pornography;
                    break;
                case 4:
                    this.displayName = R.string.web_filter_subcategory_sex_education;
                    break;
                case 5:
                    this.displayName = R.string.web_filter_subcategory_swimsuit;
                    break;
                case 6:
                    this.displayName = R.string.web_filter_subcategory_nudity;
                    break;
                case 8:
                    this.displayName = R.string.web_filter_subcategory_tobacco;
                    break;
                case 9:
                    this.displayName = R.string.web_filter_subcategory_criminal;
                    break;
                case 10:
                    this.displayName = R.string.web_filter_subcategory_tasteless;
                    break;
                case 11:
                    this.displayName = R.string.web_filter_subcategory_gambling;
                    break;
                case 14:
                    this.displayName = R.string.web_filter_subcategory_violence;
                    break;
                case 15:
                    this.displayName = R.string.web_filter_subcategory_weapon;
                    break;
                case 16:
                    this.displayName = R.string.web_filter_subcategory_abortion;
                    break;
                case 22:
                    this.displayName = R.string.web_filter_subcategory_cult;
                    break;
                case 25:
                    this.displayName = R.string.web_filter_subcategory_drugs;
                    break;
                case 33:
                    this.displayName = R.string.web_filter_subcategory_games;
                    break;
                case 42:
                    this.displayName = R.string.web_filter_subcategory_blogs;
                    break;
                case 43:
                    this.displayName = R.string.web_filter_subcategory_photo_searches;
                    break;
                case 47:
                    this.displayName = R.string.web_filter_subcategory_dating;
                    break;
                case 50:
                    this.displayName = R.string.web_filter_subcategory_social_network;
                    break;
                case 51:
                    this.displayName = R.string.web_filter_subcategory_chat;
                    break;
                case 52:
                    this.displayName = R.string.web_filter_subcategory_email;
                    break;
                case 57:
                    this.displayName = R.string.web_filter_subcategory_P2P;
                    break;
                case 58:
                    this.displayName = R.string.web_filter_subcategory_shopping;
                    break;
                case 59:
                    this.displayName = R.string.web_filter_subcategory_auctions;
                    break;
                case 69:
                    this.displayName = R.string.web_filter_subcategory_streaming_media;
                    break;
                case 82:
                    this.displayName = R.string.web_filter_subcategory_coin_miners;
                    break;
                case 88:
                    this.displayName = R.string.web_filter_subcategory_web_advertisement;
                    break;
                case 255:
                    // Unwanted reuses the category-level unwanted string.
                    this.displayName = R.string.web_filter_category_unwanted;
                    break;
                default:
                    break;
            }
        }

        public int getId() {
            // generateRequestPayload formats this id in hex, and the static lookup map is keyed by
            // it.
            return id;
        }

        public String getDisplayName(Context context) {
            return context.getResources().getString(displayName);
        }
    }
}
