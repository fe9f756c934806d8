/*
 * Holds the order id that Gson reads from the create-order answer.
 */
package com.payment.model

data class PMTIMCreateOrderModel(val orderId: String)
