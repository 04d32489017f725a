/*
 * Carries the settings an editor starts with. Every field has a default.
 */
package com.iqiyi.muses.model

import com.iqiyi.muses.data.base.MusesEditDataEnum

data class EditorInitParam(
    var isPrincipalEditor: Boolean = true,
    var museMediaInfo: MuseMediaInfo? = null,
    var businessType : String = "default",
    var isEnableDraft: Boolean = false,
    @MusesEditDataEnum.MusesEditDataType
    var editDataType : Int = 1
) {
    /**
     * Sets only three fields, so `isEnableDraft` stays false and `editDataType` stays 1.
     */
    constructor(
        isPrincipalEditor: Boolean,
        museMediaInfo: MuseMediaInfo?,
        businessType: String
    ) : this() {
        this.isPrincipalEditor = isPrincipalEditor
        this.museMediaInfo = museMediaInfo
        this.businessType = businessType
    }
}
