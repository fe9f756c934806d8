package com.payment.model

/**
 * The plans, with the payment settings the server sends beside them.
 */
data class PMTSubscribePlanDataModel(
    val subscribePlanModels: MutableList<PMTSubscribePlanModel>,
    val pendingRetryTime: Int,
    val featureDisable: Boolean,
    val paymentStatusDialog: PMTPaymentStatusDialogMetaData?
)
