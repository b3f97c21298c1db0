package elnovia.windowManagement.impl.skiko.windows

import fleet.util.Os
import java.awt.event.KeyEvent

internal data class AltGrDetectionState(
  val leftControlPressed: Boolean,
  val leftAltPressed: Boolean,
  val rightAltPressed: Boolean,
  val rightControlPressed: Boolean,
) {
  companion object {
    val EMPTY = AltGrDetectionState(
      leftControlPressed = false,
      leftAltPressed = false,
      rightAltPressed = false,
      rightControlPressed = false,
    )
  }
  // Alt Gr arrives as Left Ctrl together with Right Alt
  val isAltGrPressed: Boolean = leftControlPressed && rightAltPressed
  
  // if we are pressing Left Ctrl, that is really pressed Ctrl,
  // except when Left Ctrl is only there because of Alt Gr
  val isControlReallyPressed: Boolean = (leftControlPressed && !rightAltPressed) || rightControlPressed
  
  val isAltReallyPressed: Boolean = leftAltPressed || (rightAltPressed && !leftControlPressed) // other combination is AltGr
}

/**
 * Countries whose English keyboard layouts on Windows typically need Alt Gr for some symbols.
 */
private val countriesWhichTypicallyUseAltGrLayoutForEnglish = hashSetOf(
  "DK", "DE", "IE", "FI", "GB", "IN", "NL", "SL", "SE"
)

/**
 * Language codes (ISO 639) whose keyboard layouts typically use Alt Gr.
 */
private val languagesWhichTypicallyUseAltGrLayout = hashSetOf(
  "az", // Azerbaijani (azərbaycanca)
  "ba", // Bashkir (башҡортса)
  "bo", // Tibetan (བོད་ཡིག)
  "bs", // Bosnian (bosanski)
  "chr", // Cherokee (ᏣᎳᎩ)
  "cs", // Czech (čeština)
  "cy", // Welsh (Cymraeg)
  "da", // Danish (dansk)
  "de", // German (Deutsch)
  "dv", // Divehi / Maldivian (ދިވެހިބަސް)
  "dz", // Dzongkha (རྫོང་ཁ)
  "el", // Greek (ελληνικά)
  "es", // Spanish (español)
  "et", // Estonian (eesti keel)
  "fi", // Finnish (suomi)
  "fo", // Faroese (føroyskt)
  "fr", // French (français)
  "gn", // Guaraní (avañe'ẽ)
  "gu", // Gujarati (ગુજરાતી)
  "ha", // Hausa (هَوُسَ)
  "haw", // 'Ōlelo Hawai'i (‘ōlelo hawai‘i)
  "he", // Hebrew (עברית)
  "hi", // Hindi (हिंदी, हिन्दी)
  "hr", // Croatian (hrvatski)
  "hsb", // Upper Sorbian (hornjoserbsce)
  "hu", // Hungarian (magyar)
  "hy", // Armenian (հայերեն)
  "ig", // Igbo (Igbo)
  "is", // Icelandic (íslenska)
  "it", // Italian (italiano)
  "iu", // Inuktitut (ᐃᓄᒃᑎᑐᑦ)
  "jv", // Javanese (ꦧꦱꦗꦮ)
  "ka", // Georgian (ქართული ენა)
  "khb", // Tai Lü ({Tai-Lue}ᦺᦑ ᦅᦹᦱᧉᦷ / {Tai-Lue}ᦟᧉᧅᧈᦎᧄᦑ)
  "kl", // Kalaallisut (kalaallisut)
  "km", // Khmer (ខ្មែរ, ខេមរភាសា, ភាសាខ្មែរ)
  "kn", // Kannada (ಕನ್ನಡ)
  "ky", // Kirghiz (кыргыз)
  "lb", // Luxembourgish (Lëtzebuergesch)
  "lo", // Lao (ລາວ)
  "lt", // Lithuanian (lietuvių kalba)
  "lv", // Latvian (latviešu valoda)
  "mk", // Macedonian (македонски јазик)
  "ml", // Malayalam (മലയാളം)
  "mr", // Marathi (मराठी)
  "mt", // Maltese (Malti)
  "my", // Burmese (မြန်မာ)
  "ne", // Nepali (नेपाली)
  "nl", // Dutch (Nederlands)
  "nb", // Norwegian Bokmål (norsk bokmål)
  "no", // Norwegian; Norsk (norsk, norsk språk)
  "nqo", // N'Ko (ߒߞߏ)
  "nso", // Sotho; Sesotho sa Leboa; Sepedi; Northern Sotho (Sesotho sa Leboa; Sepedi)
  "or", // Oriya (ଓଡ଼ିଆ)
  "osa", // Osage (𐓏𐒻𐓷𐓟)
  "pa", // Panjabi (ਪੰਜਾਬੀ)
  "pl", // Polish (polski)
  "ps", // Pushto (پښتو)
  "pt", // Portuguese (português)
  "ro", // Romanian (română)
  "ru", // Russian (русский язык)
  "sah", // Sakha (саха тыла)
  "si", // Sinhalese (සිංහල)
  "sk", // Slovak (slovenčina)
  "sl", // Slovenian (slovenski jezik, slovenščina)
  "sr", // Serbian (српски језик)
  "sq", // Albanian (shqip)
  "se", // Northern Sami (davvisámegiella)
  "sv", // Swedish (svenska)
  "syr", // Syriac (ܣܘܪܝܝܐ)
  "ta", // Tamil (தமிழ்)
  "tdd", // Tai Nüa (ᥖᥭᥰ ᥖᥬᥲ)
  "te", // Telugu (తెలుగు)
  "tk", // Turkmen (Türkmençe, Түркменче)
  "tn", // Tswana (Setswana)
  "tr", // Turkish (Türkçe)
  "tt", // Tatar (татар теле, tatarça)
  "tzm", // Tamazight (ⵜⴰⵎⴰⵣⵉⵖⵜ)
  "uk", // Ukrainian (українська)
  "vi", // Vietnamese (Tiếng Việt)
  "wo", // Wolof (Wollof)
  "yo", // Yoruba (Yorùbá)
)

/**
 * We have no way of detecting Alt Gr directly in Java API, so we use a trick of detecting
 * Left Ctrl and Right Alt being pressed together.
 *
 * @return new state after receiving this event. Returns null if the detection should not be used
 *   for this event's platform or input locale. Key typed events leave the state unchanged.
 */
internal fun AltGrDetectionState?.after(keyEvent: KeyEvent): AltGrDetectionState? =
  when {
    !detectionShouldBeUsedWith(keyEvent) -> null
    keyEvent.id == KeyEvent.KEY_TYPED -> this
    else -> run {
      val previousState = this ?: AltGrDetectionState.EMPTY
      val keyCode = keyEvent.keyCode
      val keyLocation = keyEvent.keyLocation
      val pressed = keyEvent.id == KeyEvent.KEY_PRESSED

      when {
        keyCode == KeyEvent.VK_CONTROL && keyLocation == KeyEvent.KEY_LOCATION_LEFT -> previousState.copy(leftControlPressed = pressed)
        keyCode == KeyEvent.VK_CONTROL && keyLocation == KeyEvent.KEY_LOCATION_RIGHT -> previousState.copy(rightControlPressed = pressed)
        keyCode == KeyEvent.VK_ALT && keyLocation == KeyEvent.KEY_LOCATION_LEFT -> previousState.copy(leftAltPressed = pressed)
        keyCode == KeyEvent.VK_ALT && keyLocation == KeyEvent.KEY_LOCATION_RIGHT -> previousState.copy(rightAltPressed = pressed)
        else -> previousState
      }
    }
  }

private fun detectionShouldBeUsedWith(keyEvent: KeyEvent): Boolean {
  return if (Os.INSTANCE.isWindows) {
    val locale = keyEvent.component.inputContext.locale
    when (locale.language) {
      "en" -> countriesWhichTypicallyUseAltGrLayoutForEnglish.contains(locale.country)
      else -> languagesWhichTypicallyUseAltGrLayout.contains(locale.language)
    }
  }
  else false
}
