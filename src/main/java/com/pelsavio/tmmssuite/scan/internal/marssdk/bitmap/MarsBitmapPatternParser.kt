/*
 * Loads an encrypted XML pattern file of vulnerability, privacy and behavior entries for the app's
 * language, decrypts it, and parses it into three shared lists reached through a singleton.
 * reloadData starts loadData on an IO coroutine. That coroutine picks the file by language, falls
 * back to the default file when the localized one is missing, decrypts the text with a fixed seed,
 * and passes the bytes to parsePatternXml. The parser clears the lists at document start, builds
 * one item per vul, privacy or behavior element, adds it at the element's end tag, and records the
 * pattern VERSION. Readers see new data only after a load has finished.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap

import android.util.Xml
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.common.utils.LangMapping
import com.pelsavio.tmmssuite.encrypt.TMMSAesEncryption
import com.pelsavio.tmmssuite.scan.data.info.MarsBehaviorInfo
import com.pelsavio.tmmssuite.scan.data.info.MarsPrivacyInfo
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsVulInfo
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * All state lives in the companion object, and the private constructor leaves instance as the only
 * way to reach the member methods.
 */
class MarsBitmapPatternParser private constructor() {

    companion object {
        private const val LOG_TAG = "MarsBitmapPatternParser"

        /**
         * The lists are wrapped by Collections.synchronizedList, so single calls from the IO
         * coroutine and from readers are serialized. Iterating over a list still needs a lock on
         * the list itself.
         */
        private val vulList = Collections.synchronizedList(ArrayList<MarsVulInfo>())
        private val privacyList = mutableListOf<MarsPrivacyInfo>().run {
            Collections.synchronizedList(this)
        }
        private val behaviorList = mutableListOf<MarsBehaviorInfo>().run {
            Collections.synchronizedList(this)
        }

        private const val MARS_PATTERN_NAME = "mars_vul_privacy_pattern"
        private const val MARS_PATTERN_NAME_POSTFIX = ".xml"
        private const val DECRYPTION_SEED = "marspattern"

        /**
         * Holds the text of the last parsed VERSION tag and stays empty until a load reads one.
         * UpdateMarsBitmapAgent passes it to the downloader as the current version.
         */
        internal var version = ""
            private set

        @JvmStatic
        val instance: MarsBitmapPatternParser by lazy { MarsBitmapPatternParser() }
    }

    /**
     * Returns at once because the work runs on Dispatchers.IO in the app scope. Any exception
     * during reading, decryption or parsing is printed and dropped, and the lists keep whatever
     * the parse had put in them.
     */
    private fun loadData() {
        appScope().launch(Dispatchers.IO) {
            val context = Global.appContext!!
            val locale = context.resources.configuration.locale.toString()
            val lan = LangMapping.getMapLang(locale, "_", LangMapping.LangMapFormat.LOWER_UPPER)
            Log.d(LOG_TAG, "lan: $lan")

            val defaultPattern =
                MarsBitmapExtractor.bitmapPatternFolderPath + "/$MARS_PATTERN_NAME$MARS_PATTERN_NAME_POSTFIX"

            // A mapped language containing "en" uses the unsuffixed file, and any other language
            // uses mars_vul_privacy_pattern_<lan>.xml in the same folder. A null lan throws here,
            // and the catch below ends the load.
            val patternPath = if (lan!!.contains("en")) {
                defaultPattern
            } else {
                MarsBitmapExtractor.bitmapPatternFolderPath + "/${MARS_PATTERN_NAME}_${lan}${MARS_PATTERN_NAME_POSTFIX}"
            }

            Log.d(LOG_TAG, "mars pattern file: \n$patternPath")

            try {
                var fis: FileInputStream

                with(File(patternPath)) {
                    // If the localized file is missing, the default file is used. If that is
                    // missing too, FileInputStream throws and the catch ends the load.
                    fis = FileInputStream(if (!exists()) File(defaultPattern) else this)
                    // Read encrypted file

                    val br = BufferedReader(InputStreamReader(fis, "UTF-8"))
                    val sb = StringBuffer("")
                    // A "\n" is appended after every line, so the text passed to decrypt always
                    // ends in a newline. Closing the reader through use also closes fis.
                    br.use {
                        var s: String?
                        while (br.readLine().also { s = it } != null) {
                            sb.append(s)
                            sb.append("\n")
                        }
                    }

                    // The decrypt result is forced non-null below, so a null result throws and
                    // ends the load through the catch.
                    val decryptedPatternStr =
                        TMMSAesEncryption.decrypt(DECRYPTION_SEED, sb.toString())

                    // Buffer the content to be parsed
                    val decryptedFis =
                        ByteArrayInputStream(decryptedPatternStr!!.toByteArray(Charsets.UTF_8))

                    fis.close()
                    parsePatternXml(decryptedFis)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Walks the pull-parser events with three nullable builders. A field tag fills the first
     * non-null builder, checked in the order vul, privacy, behavior.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    private fun parsePatternXml(decryptedFis: ByteArrayInputStream) {
        val parser = Xml.newPullParser()
        parser.setInput(decryptedFis, "UTF-8")

        var event = parser.eventType

        // These counts include only items newly added in this parse and are used only by the final
        // log.
        var vulCount = 0
        var privacyCount = 0
        var behaviorCount = 0

        var vul: MarsVulInfo? = null
        var privacy: MarsPrivacyInfo? = null
        var behavior: MarsBehaviorInfo? = null

        while (event != XmlPullParser.END_DOCUMENT) {
            // The name is read once per event; for events that are not tags it is null.
            val name = parser.name
            when (event) {
                XmlPullParser.START_DOCUMENT -> {
                    // The vul, privacy and behavior lists are emptied here, so each reload refills
                    // them rather than appending.
                    vulList.clear()
                    privacyList.clear()
                    behaviorList.clear()
                }

                XmlPullParser.START_TAG -> {
                    when (name) {
                        "VERSION" -> {
                            // Besides the companion field, the version is published to
                            // Global.versionMap under "MarsBitmap".
                            version = parser.nextText()
                            Global.versionMap.put("MarsBitmap", version)
                            Log.d(LOG_TAG, "MarsPatternVersion: $version")
                        }

                        "vul" -> vul = MarsVulInfo()

                        "privacy" -> privacy = MarsPrivacyInfo()

                        "behavior" -> behavior = MarsBehaviorInfo()

                        // Hex with a "0x" prefix, otherwise binary; an invalid id drops the current item
                        "id" -> {
                            // For example, "0x1F" becomes "0x1f" and parses as hex 31, while "101"
                            // parses as binary 5. The replace call removes every "0x" in the text,
                            // not only the prefix.
                            val text = parser
                                .nextText()
                                .trim { it <= ' ' }
                                .lowercase(Locale.ENGLISH)

                            try {
                                val id = if (text.startsWith("0x")) {
                                    BigInteger(text.replace("0x", ""), 16)
                                } else {
                                    BigInteger(text, 2)
                                }

                                when {
                                    vul != null -> vul.id = id
                                    privacy != null -> privacy.id = id
                                    behavior != null -> behavior.id = id
                                }
                            } catch (ex: NumberFormatException) {
                                // Only the first non-null builder is cleared, so when its end tag
                                // arrives nothing is added.
                                when {
                                    vul != null -> vul = null
                                    privacy != null -> privacy = null
                                    behavior != null -> behavior = null
                                }
                            }
                        }

                        "name" -> {
                            // A name applies only to vul and privacy items; behavior items ignore
                            // it.
                            val nameText = parser.nextText()
                            when {
                                vul != null -> vul.name = nameText
                                privacy != null -> privacy.name = nameText
                            }
                        }

                        "description" ->
                            when {
                                vul != null -> vul.description = parser.nextText()
                                privacy != null -> privacy.description = parser.nextText()
                            }

                        "os" ->
                            when {
                                vul != null -> vul.affectOS = parser.nextText()
                                privacy != null -> privacy.affectOS = parser.nextText()
                            }

                        "securityLevel" ->
                            when {
                                // toInt throws NumberFormatException on non-numeric text, and this
                                // method does not catch it. The parse then stops, and the lists
                                // keep the items added so far.
                                vul != null -> vul.securityLevel = parser.nextText().toInt()
                                privacy != null -> privacy.securityLevel = parser.nextText().toInt()
                            }

                        "label" ->
                            when {
                                // A label is the only field a behavior item takes.
                                behavior != null -> behavior.label = parser.nextText()
                            }
                    }
                } // XmlPullParser.START_TAG

                XmlPullParser.END_TAG -> {
                    when (name) {
                        "vul" -> {
                            vul?.let {
                                // contains uses the info type's equality, so an equal item already
                                // in the list is neither added nor counted. The builder is reset
                                // either way.
                                if (!vulList.contains(it)) {
                                    vulCount++
                                    vulList.add(it)
                                }
                            }
                            vul = null
                        }

                        "privacy" -> {
                            privacy?.let {
                                if (!privacyList.contains(it)) {
                                    privacyCount++
                                    privacyList.add(it)
                                }
                            }
                            privacy = null
                        }

                        "behavior" -> {
                            behavior?.let {
                                if (!behaviorList.contains(it)) {
                                    behaviorCount++
                                    behaviorList.add(it)
                                }
                            }
                            behavior = null
                        }
                    }
                } // XmlPullParser.END_TAG
            } // when (event)

            // nextText has already moved the parser to the field's end tag, and this call steps
            // past it.
            event = parser.next()
        } // while

        Log.d(
            LOG_TAG,
            "parse vul-item:$vulCount , privacy-item:$privacyCount, " +
                "behavior-item:$behaviorCount"
        )
    }

    /**
     * These return the live shared lists, not copies, and a reload clears them in place.
     */
    fun getPrivacyPattern(): MutableList<MarsPrivacyInfo> = privacyList

    fun getVulPattern(): MutableList<MarsVulInfo> = vulList

    fun getBehaviorPattern(): MutableList<MarsBehaviorInfo> = behaviorList

    /**
     * Starts a load in the background and returns before parsing finishes.
     */
    fun reloadData() {
        Log.d(LOG_TAG, "reload data for mars pattern")
        loadData()
    }
}
