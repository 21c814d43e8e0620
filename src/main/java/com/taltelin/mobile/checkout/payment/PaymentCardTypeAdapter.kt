package com.taltelin.mobile.checkout.payment

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a [PaymentCardType] as the card type code the wallet service uses ("VS",
 * "MC", ...); an unknown code reads as [PaymentCardType.UNKNOWN].
 */
class PaymentCardTypeAdapter : TypeAdapter<PaymentCardType>() {

    override fun write(out: JsonWriter, value: PaymentCardType?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.typeString)
        }
    }

    override fun read(reader: JsonReader): PaymentCardType {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return PaymentCardType.UNKNOWN
        }
        return PaymentCardType.fromTypeString(reader.nextString())
    }
}
