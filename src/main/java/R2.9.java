// Dimension and colour resource identifiers.
public final class R2 {
    /**
     * Colour identifiers. They run without gaps from 1426 to 1798, which is 373 entries, one per
     * name, in character order of the name. The value is an identifier to look a colour up by, not
     * the colour itself. A hex-looking suffix in a name has no numeric relation to the field's
     * value.
     */
    public static final class color {
        /**
         * The first colour entry fixes the start of the run. Every later value is this one plus
         * the entry's position in name order, so inserting or removing a name above any entry
         * while keeping the run gapless shifts that entry's value.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1426;
        public static final int abc_background_cache_hint_selector_material_light = 1427;
        public static final int abc_btn_colored_borderless_text_material = 1428;
        public static final int abc_btn_colored_text_material = 1429;
        public static final int abc_color_highlight_material = 1430;
        public static final int abc_decor_view_status_guard = 1431;
        public static final int abc_decor_view_status_guard_light = 1432;
        public static final int abc_hint_foreground_material_dark = 1433;
        public static final int abc_hint_foreground_material_light = 1434;
        public static final int abc_primary_text_disable_only_material_dark = 1435;
        public static final int abc_primary_text_disable_only_material_light = 1436;
        public static final int abc_primary_text_material_dark = 1437;
        public static final int abc_primary_text_material_light = 1438;
        public static final int abc_search_url_text = 1439;
        public static final int abc_search_url_text_normal = 1440;
        public static final int abc_search_url_text_pressed = 1441;
        public static final int abc_search_url_text_selected = 1442;
        public static final int abc_secondary_text_material_dark = 1443;
        public static final int abc_secondary_text_material_light = 1444;
        public static final int abc_tint_btn_checkable = 1445;
        public static final int abc_tint_default = 1446;
        public static final int abc_tint_edittext = 1447;
        public static final int abc_tint_seek_thumb = 1448;
        public static final int abc_tint_spinner = 1449;
        public static final int abc_tint_switch_track = 1450;
        public static final int accent_material_dark = 1451;
        public static final int accent_material_light = 1452;
        /**
         * These five names are sorted as text, so the ids follow early, middle, none, safe, trap
         * (1453 to 1457). The order of the ids is not a ranking of the stages. For example, none
         * (1455) sits between middle (1454) and safe (1456), so comparing ids cannot tell which
         * stage is more serious.
         */
        public static final int alert_stage_early = 1453;
        public static final int alert_stage_middle = 1454;
        public static final int alert_stage_none = 1455;
        public static final int alert_stage_safe = 1456;
        public static final int alert_stage_trap = 1457;
        public static final int androidx_core_ripple_material_light = 1458;
        public static final int androidx_core_secondary_text_default_material_light = 1459;
        public static final int background_floating_material_dark = 1460;
        public static final int background_floating_material_light = 1461;
        public static final int background_material_dark = 1462;
        public static final int background_material_light = 1463;
        public static final int bg_activation_key = 1464;
        public static final int bg_activity = 1465;
        public static final int bg_activity2 = 1466;
        public static final int bg_attachment_status = 1467;
        public static final int bg_btn_common_card = 1468;
        public static final int bg_btn_common_grey = 1469;
        /**
         * Paired names end in _end and _start, and "end" sorts before "start". So each _end id is
         * one less than its _start partner, for example 1470 and 1471 here. Code that derives one
         * id of a pair from the other by adding one must go from _end to _start, not the reverse.
         */
        public static final int bg_callblock_status_outdated_end = 1470;
        public static final int bg_callblock_status_outdated_start = 1471;
        public static final int bg_callblock_status_protected_end = 1472;
        public static final int bg_callblock_status_protected_start = 1473;
        public static final int bg_callblock_status_updating_end = 1474;
        public static final int bg_callblock_status_updating_start = 1475;
        public static final int bg_cardPanelMulti = 1476;
        public static final int bg_check_result_container = 1477;
        public static final int bg_contact = 1478;
        public static final int bg_contact_group = 1479;
        public static final int bg_home_search_box = 1480;
        public static final int bg_keyword = 1481;
        public static final int bg_keyword_mark = 1482;
        public static final int bg_keyword_selected = 1483;
        public static final int bg_main_ui = 1484;
        public static final int bg_msg_box = 1485;
        public static final int bg_msg_container = 1486;
        public static final int bg_msg_top_container = 1487;
        public static final int bg_promo_panel1 = 1488;
        public static final int bg_promo_panel2 = 1489;
        public static final int bg_promo_panel3 = 1490;
        public static final int bg_promo_panel4 = 1491;
        public static final int bg_second_phone_step3_card = 1492;
        public static final int bg_second_phone_step3_card_bottom = 1493;
        public static final int bg_sms_message_box = 1494;
        public static final int bg_sms_panel_border = 1495;
        /**
         * The same _end-before-_start rule holds for the status pairs. For example,
         * bg_status_info_end is 1496 and bg_status_info_start is 1497.
         */
        public static final int bg_status_info_end = 1496;
        public static final int bg_status_info_start = 1497;
        public static final int bg_status_safe_end = 1498;
        public static final int bg_status_safe_start = 1499;
        public static final int bg_status_unknown_end = 1500;
        public static final int bg_status_unknown_start = 1501;
        public static final int bg_status_unsafe_end = 1502;
        public static final int bg_status_unsafe_start = 1503;
        public static final int bg_tagged_contact = 1504;
        public static final int bg_tagged_contact_selected = 1505;
        public static final int bg_updating_progress_bar = 1506;
        public static final int black = 1507;
        public static final int blue = 1508;
        public static final int blue_0064DD = 1509;
        public static final int blue_0155A9 = 1510;
        public static final int blue_0271DA = 1511;
        public static final int blue_3478F6 = 1512;
        public static final int blue_6BB5FF = 1513;
        public static final int blue_A6D3FF = 1514;
        public static final int blue_D7F7F7 = 1515;
        public static final int blue_E1E6F9 = 1516;
        public static final int blue_E3F2FD = 1517;
        public static final int bright_foreground_disabled_material_dark = 1518;
        public static final int bright_foreground_disabled_material_light = 1519;
        public static final int bright_foreground_inverse_material_dark = 1520;
        public static final int bright_foreground_inverse_material_light = 1521;
        public static final int bright_foreground_material_dark = 1522;
        public static final int bright_foreground_material_light = 1523;
        public static final int browser_actions_bg_grey = 1524;
        public static final int browser_actions_divider_color = 1525;
        public static final int browser_actions_text_color = 1526;
        public static final int browser_actions_title_color = 1527;
        public static final int btn_common_grey_border = 1528;
        public static final int button_material_dark = 1529;
        public static final int button_material_light = 1530;
        public static final int call_notification_answer_color = 1531;
        public static final int call_notification_decline_color = 1532;
        public static final int callblock_history_text_date = 1533;
        public static final int callblock_history_text_number = 1534;
        public static final int callblock_history_text_spoofing_tag = 1535;
        public static final int callblock_tab_color = 1536;
        public static final int callblock_tab_color2 = 1537;
        public static final int callblock_tab_divider = 1538;
        public static final int callblock_tab_divider2 = 1539;
        public static final int callblock_tab_text = 1540;
        public static final int cardview_dark_background = 1541;
        public static final int cardview_light_background = 1542;
        public static final int cardview_shadow_end_color = 1543;
        public static final int cardview_shadow_start_color = 1544;
        public static final int caring_circle_avatar_blue = 1545;
        public static final int caring_circle_avatar_cream = 1546;
        public static final int caring_circle_avatar_peach = 1547;
        public static final int caring_circle_avatar_pink = 1548;
        public static final int caring_circle_avatar_purple = 1549;
        public static final int caring_circle_avatar_sky_blue = 1550;
        public static final int caring_circle_preview_bg = 1551;
        public static final int cc_alert_middle = 1552;
        public static final int cc_alert_trap = 1553;
        public static final int charcoal = 1554;
        public static final int check_result_desc = 1555;
        /**
         * Sorting is by character code, not case-insensitive. Uppercase "P" and "W" come before
         * "_", so colorPrimary (1556) and colorWarningOrange (1557) precede every color_ entry,
         * which start at 1558.
         */
        public static final int colorPrimary = 1556;
        public static final int colorWarningOrange = 1557;
        public static final int color_006BD6 = 1558;
        public static final int color_0074E8 = 1559;
        public static final int color_007AFF = 1560;
        public static final int color_0084cb = 1561;
        public static final int color_0085D0 = 1562;
        /**
         * The suffix 00A91D also appears in green_00A91D further down, which has id 1677 against
         * 1563 here. Each name gets its own id even when the suffixes match, so equal ids mean the
         * same name, and different ids do not show that the colours differ.
         */
        public static final int color_00A91D = 1563;
        public static final int color_1D7CDB = 1564;
        /**
         * grey_222222 carries the same suffix with a separate id, 1681 against 1565 here. Code
         * must pick the name it means rather than treat the two as interchangeable.
         */
        public static final int color_222222 = 1565;
        public static final int color_303030 = 1566;
        public static final int color_323E8B = 1567;
        public static final int color_3F4946 = 1568;
        public static final int color_555555 = 1569;
        public static final int color_6E46F5 = 1570;
        public static final int color_80000000 = 1571;
        public static final int color_8D8D8D = 1572;
        public static final int color_8E8E8E = 1573;
        public static final int color_9500A3 = 1574;
        public static final int color_9a9a9a = 1575;
        public static final int color_AA343434 = 1576;
        public static final int color_ADADAD = 1577;
        public static final int color_D30007 = 1578;
        public static final int color_D5D5D5 = 1579;
        public static final int color_E5F2FF = 1580;
        public static final int color_ED0008 = 1581;
        /**
         * Within the color_ group, uppercase suffixes sort before lowercase ones. That is why
         * color_F26500 (1582) is followed directly by color_c7c7c7 (1583), and why color_f0f0f0
         * (1592) lands far from grey_F0F0F0 (1693).
         */
        public static final int color_F26500 = 1582;
        public static final int color_c7c7c7 = 1583;
        public static final int color_cccccc = 1584;
        public static final int color_d9d9d9 = 1585;
        public static final int color_dcf4fb = 1586;
        public static final int color_dde9fc = 1587;
        public static final int color_e3e8f0 = 1588;
        public static final int color_e8f3e3 = 1589;
        public static final int color_ebf7ef = 1590;
        public static final int color_efe6f4 = 1591;
        /**
         * grey_F0F0F0 further down has a matching suffix in a different case. The two names are
         * distinct fields with distinct ids, 1592 and 1693.
         */
        public static final int color_f0f0f0 = 1592;
        public static final int color_f9f9f9 = 1593;
        public static final int color_fafafa = 1594;
        public static final int color_fcf4e7 = 1595;
        public static final int color_feebe5 = 1596;
        public static final int color_ff3f45 = 1597;
        public static final int color_ff7f00 = 1598;
        public static final int color_lookup_user_background = 1599;
        public static final int color_palette_blue_10 = 1600;
        public static final int color_palette_blue_70 = 1601;
        public static final int common_google_signin_btn_text_dark = 1602;
        public static final int common_google_signin_btn_text_dark_default = 1603;
        public static final int common_google_signin_btn_text_dark_disabled = 1604;
        public static final int common_google_signin_btn_text_dark_focused = 1605;
        public static final int common_google_signin_btn_text_dark_pressed = 1606;
        public static final int common_google_signin_btn_text_light = 1607;
        public static final int common_google_signin_btn_text_light_default = 1608;
        public static final int common_google_signin_btn_text_light_disabled = 1609;
        public static final int common_google_signin_btn_text_light_focused = 1610;
        public static final int common_google_signin_btn_text_light_pressed = 1611;
        public static final int common_google_signin_btn_tint = 1612;
        public static final int contact_text_group = 1613;
        public static final int contact_text_number = 1614;
        public static final int dark_grey = 1615;
        /**
         * The name is used as it stands. It is a separate entry from dark_grey (1615), with its
         * own id, 1616.
         */
        public static final int darthgrey = 1616;
        public static final int delete_popup_action = 1617;
        public static final int design_bottom_navigation_shadow_color = 1618;
        public static final int design_box_stroke_color = 1619;
        public static final int design_dark_default_color_background = 1620;
        public static final int design_dark_default_color_error = 1621;
        public static final int design_dark_default_color_on_background = 1622;
        public static final int design_dark_default_color_on_error = 1623;
        public static final int design_dark_default_color_on_primary = 1624;
        public static final int design_dark_default_color_on_secondary = 1625;
        public static final int design_dark_default_color_on_surface = 1626;
        public static final int design_dark_default_color_primary = 1627;
        public static final int design_dark_default_color_primary_dark = 1628;
        public static final int design_dark_default_color_primary_variant = 1629;
        public static final int design_dark_default_color_secondary = 1630;
        public static final int design_dark_default_color_secondary_variant = 1631;
        public static final int design_dark_default_color_surface = 1632;
        public static final int design_default_color_background = 1633;
        public static final int design_default_color_error = 1634;
        public static final int design_default_color_on_background = 1635;
        public static final int design_default_color_on_error = 1636;
        public static final int design_default_color_on_primary = 1637;
        public static final int design_default_color_on_secondary = 1638;
        public static final int design_default_color_on_surface = 1639;
        public static final int design_default_color_primary = 1640;
        public static final int design_default_color_primary_dark = 1641;
        public static final int design_default_color_primary_variant = 1642;
        public static final int design_default_color_secondary = 1643;
        public static final int design_default_color_secondary_variant = 1644;
        public static final int design_default_color_surface = 1645;
        public static final int design_error = 1646;
        public static final int design_fab_shadow_end_color = 1647;
        public static final int design_fab_shadow_mid_color = 1648;
        public static final int design_fab_shadow_start_color = 1649;
        public static final int design_fab_stroke_end_inner_color = 1650;
        public static final int design_fab_stroke_end_outer_color = 1651;
        public static final int design_fab_stroke_top_inner_color = 1652;
        public static final int design_fab_stroke_top_outer_color = 1653;
        public static final int design_icon_tint = 1654;
        public static final int design_snackbar_background_color = 1655;
        public static final int dim_foreground_disabled_material_dark = 1656;
        public static final int dim_foreground_disabled_material_light = 1657;
        public static final int dim_foreground_material_dark = 1658;
        public static final int dim_foreground_material_light = 1659;
        public static final int divider_line = 1660;
        public static final int error_color_material_dark = 1661;
        public static final int error_color_material_light = 1662;
        public static final int exo_black_opacity_60 = 1663;
        public static final int exo_black_opacity_70 = 1664;
        public static final int exo_bottom_bar_background = 1665;
        public static final int exo_edit_mode_background_color = 1666;
        public static final int exo_error_message_background_color = 1667;
        public static final int exo_styled_error_message_background = 1668;
        public static final int exo_white = 1669;
        public static final int exo_white_opacity_70 = 1670;
        public static final int feature_setting_background = 1671;
        public static final int foreground_material_dark = 1672;
        public static final int foreground_material_light = 1673;
        public static final int gray_text = 1674;
        public static final int green = 1675;
        public static final int green_008A17 = 1676;
        public static final int green_00A91D = 1677;
        public static final int green_17A4A5 = 1678;
        public static final int green_D9FFDF = 1679;
        public static final int grey = 1680;
        public static final int grey_222222 = 1681;
        public static final int grey_424242 = 1682;
        public static final int grey_60_222222 = 1683;
        public static final int grey_666666 = 1684;
        public static final int grey_828282 = 1685;
        public static final int grey_8A8A8D = 1686;
        public static final int grey_8E8E8E = 1687;
        public static final int grey_999999 = 1688;
        public static final int grey_C9C9C9 = 1689;
        public static final int grey_DDDDDD = 1690;
        public static final int grey_DDE0ED = 1691;
        public static final int grey_EEEEEE = 1692;
        public static final int grey_F0F0F0 = 1693;
        public static final int grey_F5F5F5 = 1694;
        public static final int highlighted_text_material_dark = 1695;
        public static final int highlighted_text_material_light = 1696;
        public static final int home_card_desc_text = 1697;
        public static final int home_card_header_text = 1698;
        public static final int hyper_link = 1699;
        public static final int hyper_link2 = 1700;
        public static final int hyper_link_high_light = 1701;
        /**
         * light_gray (1702) and light_grey (1703) differ only in spelling and are separate
         * constants with separate ids. Swapping one spelling for the other changes which resource
         * is referenced, and does not cause a compile error.
         */
        public static final int light_gray = 1702;
        public static final int light_grey = 1703;
        public static final int light_grey2 = 1704;
        public static final int loading_color = 1705;
        public static final int m3_appbar_overlay_color = 1706;
        public static final int m3_assist_chip_icon_tint_color = 1707;
        public static final int m3_assist_chip_stroke_color = 1708;
        public static final int m3_bottom_sheet_drag_handle_color = 1709;
        public static final int m3_button_background_color_selector = 1710;
        public static final int m3_button_foreground_color_selector = 1711;
        public static final int m3_button_outline_color_selector = 1712;
        public static final int m3_button_ripple_color = 1713;
        public static final int m3_button_ripple_color_selector = 1714;
        public static final int m3_calendar_item_disabled_text = 1715;
        public static final int m3_calendar_item_stroke_color = 1716;
        public static final int m3_card_foreground_color = 1717;
        public static final int m3_card_ripple_color = 1718;
        public static final int m3_card_stroke_color = 1719;
        public static final int m3_checkbox_button_icon_tint = 1720;
        public static final int m3_checkbox_button_tint = 1721;
        public static final int m3_chip_assist_text_color = 1722;
        public static final int m3_chip_background_color = 1723;
        public static final int m3_chip_ripple_color = 1724;
        public static final int m3_chip_stroke_color = 1725;
        public static final int m3_chip_text_color = 1726;
        public static final int m3_dark_default_color_primary_text = 1727;
        public static final int m3_dark_default_color_secondary_text = 1728;
        public static final int m3_dark_highlighted_text = 1729;
        public static final int m3_dark_hint_foreground = 1730;
        public static final int m3_dark_primary_text_disable_only = 1731;
        public static final int m3_default_color_primary_text = 1732;
        public static final int m3_default_color_secondary_text = 1733;
        public static final int m3_dynamic_dark_default_color_primary_text = 1734;
        public static final int m3_dynamic_dark_default_color_secondary_text = 1735;
        public static final int m3_dynamic_dark_highlighted_text = 1736;
        public static final int m3_dynamic_dark_hint_foreground = 1737;
        public static final int m3_dynamic_dark_primary_text_disable_only = 1738;
        public static final int m3_dynamic_default_color_primary_text = 1739;
        public static final int m3_dynamic_default_color_secondary_text = 1740;
        public static final int m3_dynamic_highlighted_text = 1741;
        public static final int m3_dynamic_hint_foreground = 1742;
        public static final int m3_dynamic_primary_text_disable_only = 1743;
        public static final int m3_efab_ripple_color_selector = 1744;
        public static final int m3_elevated_chip_background_color = 1745;
        public static final int m3_fab_efab_background_color_selector = 1746;
        public static final int m3_fab_efab_foreground_color_selector = 1747;
        public static final int m3_fab_ripple_color_selector = 1748;
        public static final int m3_filled_icon_button_container_color_selector = 1749;
        public static final int m3_highlighted_text = 1750;
        public static final int m3_hint_foreground = 1751;
        public static final int m3_icon_button_icon_color_selector = 1752;
        public static final int m3_navigation_bar_item_with_indicator_icon_tint = 1753;
        public static final int m3_navigation_bar_item_with_indicator_label_tint = 1754;
        public static final int m3_navigation_bar_ripple_color_selector = 1755;
        public static final int m3_navigation_item_background_color = 1756;
        public static final int m3_navigation_item_icon_tint = 1757;
        public static final int m3_navigation_item_ripple_color = 1758;
        public static final int m3_navigation_item_text_color = 1759;
        public static final int m3_navigation_rail_item_with_indicator_icon_tint = 1760;
        public static final int m3_navigation_rail_item_with_indicator_label_tint = 1761;
        public static final int m3_navigation_rail_ripple_color_selector = 1762;
        public static final int m3_popupmenu_overlay_color = 1763;
        public static final int m3_primary_text_disable_only = 1764;
        public static final int m3_radiobutton_button_tint = 1765;
        public static final int m3_radiobutton_ripple_tint = 1766;
        /**
         * The palette names end in a number, but they are ordered as text, not by that number.
         * Here neutral100 (1770) comes right after neutral10 (1769) and before neutral12 (1771).
         */
        public static final int m3_ref_palette_black = 1767;
        public static final int m3_ref_palette_dynamic_neutral0 = 1768;
        public static final int m3_ref_palette_dynamic_neutral10 = 1769;
        public static final int m3_ref_palette_dynamic_neutral100 = 1770;
        public static final int m3_ref_palette_dynamic_neutral12 = 1771;
        public static final int m3_ref_palette_dynamic_neutral17 = 1772;
        public static final int m3_ref_palette_dynamic_neutral20 = 1773;
        public static final int m3_ref_palette_dynamic_neutral22 = 1774;
        public static final int m3_ref_palette_dynamic_neutral24 = 1775;
        public static final int m3_ref_palette_dynamic_neutral30 = 1776;
        /**
         * neutral4 gets 1777, after neutral30 (1776) and before neutral40 (1778), because "4" is
         * compared before the following characters. A loop that walks palette levels by adding one
         * to an id does not visit them in numeric order.
         */
        public static final int m3_ref_palette_dynamic_neutral4 = 1777;
        public static final int m3_ref_palette_dynamic_neutral40 = 1778;
        public static final int m3_ref_palette_dynamic_neutral50 = 1779;
        public static final int m3_ref_palette_dynamic_neutral6 = 1780;
        public static final int m3_ref_palette_dynamic_neutral60 = 1781;
        public static final int m3_ref_palette_dynamic_neutral70 = 1782;
        public static final int m3_ref_palette_dynamic_neutral80 = 1783;
        public static final int m3_ref_palette_dynamic_neutral87 = 1784;
        public static final int m3_ref_palette_dynamic_neutral90 = 1785;
        public static final int m3_ref_palette_dynamic_neutral92 = 1786;
        public static final int m3_ref_palette_dynamic_neutral94 = 1787;
        public static final int m3_ref_palette_dynamic_neutral95 = 1788;
        public static final int m3_ref_palette_dynamic_neutral96 = 1789;
        public static final int m3_ref_palette_dynamic_neutral98 = 1790;
        public static final int m3_ref_palette_dynamic_neutral99 = 1791;
        /**
         * The neutral_variant entries follow the same text ordering. neutral_variant100 (1794)
         * sits between neutral_variant10 (1793) and neutral_variant12 (1795).
         */
        public static final int m3_ref_palette_dynamic_neutral_variant0 = 1792;
        public static final int m3_ref_palette_dynamic_neutral_variant10 = 1793;
        public static final int m3_ref_palette_dynamic_neutral_variant100 = 1794;
        public static final int m3_ref_palette_dynamic_neutral_variant12 = 1795;
        public static final int m3_ref_palette_dynamic_neutral_variant17 = 1796;
        public static final int m3_ref_palette_dynamic_neutral_variant20 = 1797;
        /**
         * The last colour entry ends the run at 1798. 1798 minus 1426 plus 1 gives the 373 colour
         * ids.
         */
        public static final int m3_ref_palette_dynamic_neutral_variant22 = 1798;
    }

    /**
     * Dimension identifiers. They run without gaps from 3279 to 3321, which is 43 entries, in the
     * same character order of the name as the colours. The lowest dimension id is above the
     * highest colour id, 1798, so the two groups share no value. That allows an id alone to be
     * matched to one group.
     */
    public static final class dimen {
        /**
         * The first dimension entry fixes the start of this run. As with the colours, every later
         * value here is this one plus the entry's position in name order.
         */
        public static final int mtrl_switch_track_width = 3279;
        public static final int mtrl_textinput_box_corner_radius_medium = 3280;
        public static final int mtrl_textinput_box_corner_radius_small = 3281;
        public static final int mtrl_textinput_box_label_cutout_padding = 3282;
        public static final int mtrl_textinput_box_stroke_width_default = 3283;
        public static final int mtrl_textinput_box_stroke_width_focused = 3284;
        public static final int mtrl_textinput_counter_margin_start = 3285;
        public static final int mtrl_textinput_end_icon_margin_start = 3286;
        public static final int mtrl_textinput_outline_box_expanded_padding = 3287;
        public static final int mtrl_textinput_start_icon_margin_end = 3288;
        public static final int mtrl_toolbar_default_height = 3289;
        /**
         * Names with mixed case sort by character code as well. mtrl_tooltip_arrowSize (3290)
         * comes before mtrl_tooltip_cornerSize (3291), and both come before mtrl_tooltip_minHeight
         * (3292), because "a" and "c" precede "m".
         */
        public static final int mtrl_tooltip_arrowSize = 3290;
        public static final int mtrl_tooltip_cornerSize = 3291;
        public static final int mtrl_tooltip_minHeight = 3292;
        public static final int mtrl_tooltip_minWidth = 3293;
        public static final int mtrl_tooltip_padding = 3294;
        public static final int mtrl_transition_shared_axis_slide_distance = 3295;
        public static final int notification_action_icon_size = 3296;
        public static final int notification_action_text_size = 3297;
        public static final int notification_big_circle_margin = 3298;
        public static final int notification_content_margin_start = 3299;
        public static final int notification_large_icon_height = 3300;
        public static final int notification_large_icon_width = 3301;
        public static final int notification_main_column_padding_top = 3302;
        public static final int notification_media_narrow_margin = 3303;
        public static final int notification_right_icon_size = 3304;
        public static final int notification_right_side_padding_top = 3305;
        public static final int notification_small_icon_background_padding = 3306;
        public static final int notification_small_icon_size_as_large = 3307;
        public static final int notification_subtext_size = 3308;
        public static final int notification_top_pad = 3309;
        public static final int notification_top_pad_large_text = 3310;
        /**
         * These short names sort among the longer prefixed ones. offset (3311) follows the
         * notification_ entries, and paddingSmall (3312) precedes pageMargin (3313) because "d"
         * comes before "g".
         */
        public static final int offset = 3311;
        public static final int paddingSmall = 3312;
        public static final int pageMargin = 3313;
        public static final int tooltip_corner_radius = 3314;
        public static final int tooltip_horizontal_padding = 3315;
        public static final int tooltip_margin = 3316;
        public static final int tooltip_precise_anchor_extra_offset = 3317;
        public static final int tooltip_precise_anchor_threshold = 3318;
        public static final int tooltip_vertical_padding = 3319;
        public static final int tooltip_y_offset_non_touch = 3320;
        /**
         * The last dimension entry ends the run at 3321. 3321 minus 3279 plus 1 gives the 43
         * dimension ids.
         */
        public static final int tooltip_y_offset_touch = 3321;
    }

}
