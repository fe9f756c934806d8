/*
 * Describes one profile field by title, key, ranking and weight.
 */
package com.login.model

/**
 * isFilled is the only var here, so it can change after construction; it starts as false.
 */
data class LIBLoginProfileMetadataUserField(val title: String, val key: String,
                                            val ranking: Int, val weight: Double,
                                            var isFilled: Boolean = false)
