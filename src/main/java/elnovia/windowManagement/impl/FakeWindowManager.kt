package elnovia.windowManagement.impl

import org.jetbrains.skia.FontMgr

private val FontMgr.availableFontFamilies: Set<String>
    get() : Set<String> {
        return buildSet {
            for (fontFamilyIndex in 0 until familiesCount) {
                add(getFamilyName(fontFamilyIndex))
            }
        }
    }
