/*
 * One answer of the question screen; title and description are string resource ids.
 */
package com.elrino.firstopen.vsltemplate2.model

data class VslTemplate2AnswerModel(
    val title: Int,
    val description: Int
)
