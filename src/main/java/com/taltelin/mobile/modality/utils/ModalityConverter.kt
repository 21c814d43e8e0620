/*
 * Maps the modality preferences response to Room Modality rows. Each contract's type is matched to
 * a ModalityType constant by name, ignoring case; a contract with no match is dropped, and missing
 * fields get defaults.
 */
package com.taltelin.mobile.modality.utils

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Destination
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityType
import com.taltelin.mobile.modality.domain.StoreDetails
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.ModalityContract
import javax.inject.Inject

/**
 * Turns the modality preferences response into [Modality]s. A modality of an unknown type is
 * left out.
 */
class ModalityConverter @Inject constructor() {

    /**
     * A null modalities list gives an empty result, and mapNotNull drops the contracts the private
     * overload rejects.
     */
    fun fromContract(dataContract: DataContract): List<Modality> =
        dataContract.modalities.orEmpty().mapNotNull { fromContract(it) }

    private fun fromContract(contract: ModalityContract): Modality? {
        // A null type, or one equal to no constant name, makes this return null.
        val type = ModalityType.values().firstOrNull { it.name.equals(contract.type, ignoreCase = true) }
            ?: return null
        // A null id or fallback becomes an empty string, a null date 0, a null distance 0.0 and
        // null flags false, so a sparse contract still makes a row.
        return Modality(
            id = contract.id ?: "",
            createdDate = contract.createdDate ?: 0L,
            modalityType = type,
            destination = contract.destination?.let {
                // A destination without an address keeps its location id and point, with a null
                // address.
                Destination(it.locationId, it.address?.let(::fromContract), it.location)
            },
            fallbackFulfillment = contract.fallbackFulfillment ?: "",
            distance = contract.distance ?: 0.0,
            storeDetails = contract.storeDetails?.let {
                StoreDetails(
                    it.locationId, it.banner, it.brand, fromContract(it.address.address),
                    it.divisionNumber, it.storeNumber, it.vanityName
                )
            },
            isPrimaryModality = contract.isPrimary ?: false,
            isActiveModality = contract.isActive ?: false
        )
    }

    /**
     * Copies the seven address fields one to one, nulls included.
     */
    private fun fromContract(address: AddressContract): Address = Address(
        address.addressLines, address.cityTown, address.name, address.postalCode,
        address.stateProvince, address.residential, address.countryCode
    )
}
