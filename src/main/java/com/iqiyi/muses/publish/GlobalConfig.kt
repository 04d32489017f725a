/*
 * Config mapping string keys to upload modes and background-music types, each a sealed set of two
 * fixed string codes plus an Other fallback.
 */
package com.iqiyi.muses.publish

data class  GlobalConfig(val uploadMode:Map<String, UploadMode>,val bgmType:Map<String,BgmType>){
    sealed class  UploadMode(val value:String){
        companion object{
            /**
             * Each unknown code builds a new Other, and Other defines no equals, so two Others
             * with the same code are not equal.
             */
            fun valueOf(value: String) = when(value){
                QiXiang.value -> QiXiang
                CalviLin.value -> CalviLin
                else -> Other(value)
            }
        }
        object QiXiang:UploadMode("1")
        object CalviLin:UploadMode("0")
        class Other(value: String):UploadMode(value)
    }


    sealed class BgmType(val value: String){
        companion object{
            fun valueOf(value: String) = when(value){
                Ai.value -> Ai
                Recommend.value -> Recommend
                else -> Other(value)
            }
        }
        object Recommend : BgmType("0")
        object Ai : BgmType("1")
        class Other(value:String):BgmType(value)
    }

}
