/*
 * Holds a login profile's sticky home page status, mobile verification flag and list of user
 * fields.
 */
package com.login.model

/**
 * is_mobile_verify defaults to true when the caller leaves it out.
 */
data class LIBLoginProfileMetadata(val is_sticky_home_page_profile_status: Boolean,
                                   val is_mobile_verify: Boolean = true,
                                   val user_fields : List<LIBLoginProfileMetadataUserField>)
