package com.iqiyi.fry.util

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Writes a Uri as its string form and reads it back with Uri.parse; null stays null. */
class UriGsonTypeAdapter : TypeAdapter<Uri>() {

    override fun write(out: JsonWriter, value: Uri?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    override fun read(input: JsonReader): Uri? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        return Uri.parse(input.nextString())
    }
}
