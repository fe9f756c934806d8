/*
 * Groups four lists of selectable items: boards, class exams, states and cities.
 */
package com.login.model

/**
 * All four lists share the LoginUserDataSelectModel type and are MutableList, so entries can be
 * added or removed after construction.
 */
data class LoginUserDataSelectModelServer(val boards: MutableList<LoginUserDataSelectModel> ,
                                          val class_exams: MutableList<LoginUserDataSelectModel> ,
                                          val states: MutableList<LoginUserDataSelectModel> ,
                                          val cities: MutableList<LoginUserDataSelectModel>)
