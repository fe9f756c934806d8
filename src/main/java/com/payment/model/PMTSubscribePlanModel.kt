package com.payment.model

import java.io.Serializable

/**
 * selected is 1 for the selected plan and 0 otherwise.
 */
data class PMTSubscribePlanModel(
    val id: Int,
    val title: String,
    val priceMonthly: Int,
    val priceTotal: Int,
    val tag1: String?,
    var selected: Int = 0
) : Serializable {
    fun isSelected() = selected == 1
}
