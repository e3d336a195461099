/*
 * Holds the response for one notice post as nested immutable data classes: the outer type carries
 * me and rc beside an optional Post, and Post nests a PostGuba, a PostUser and a SourcePostGuba.
 * No behaviour is defined here. Every property is a constructor val, so data-class equality,
 * hashCode, copy and toString cover all of them.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * post is the only nullable property at this level, so callers must handle a missing Post before
 * reading any of its fields; me and rc are never null.
 */
data class CompanyNoticeDetailsBean(
    val me: String,
    val post: Post?,
    val rc: Int
) {
    /**
     * Properties typed Any, and the elements of the List<Any> picture fields, have no fixed type,
     * so reading them needs a checked cast. The source_ counts are String or Any, unlike the Int
     * post_ counts, so they must be parsed before any arithmetic. The nested post_guba, post_user
     * and source_post_guba are non-null, unlike the outer post.
     */
    data class Post(
        val ask_answer: Any,
        val ask_chairman_state: Any,
        val ask_question: Any,
        val code_name: String,
        val codepost_count: Int,
        val extend: Any,
        val fp_code: String,
        val has_pic_not_include_content: Boolean,
        val post_abstract: String,
        val post_checkState: Int,
        val post_click_count: Int,
        val post_comment_authority: Int,
        val post_comment_count: Int,
        val post_content: String,
        val post_display_time: String,
        val post_forward_count: Int,
        val post_from: String,
        val post_from_num: Int,
        val post_guba: PostGuba,
        val post_has_pic: Boolean,
        val post_id: Int,
        val post_ip: String,
        val post_is_collected: Boolean,
        val post_is_like: Boolean,
        val post_last_time: String,
        val post_like_count: Int,
        val post_pdf_url: String,
        val post_pic_url: List<Any>,
        val post_pic_url2: List<Any>,
        val post_publish_time: String,
        val post_source_id: String,
        val post_state: Int,
        val post_status: Int,
        val post_title: String,
        val post_top_status: Int,
        val post_type: Int,
        val post_user: PostUser,
        val post_video_url: Any,
        val product_type: String,
        val qa: Any,
        val repost_state: Int,
        val selected_post_code: String,
        val selected_post_name: String,
        val selected_relate_guba: Any,
        val source_click_count: Any,
        val source_comment_count: String,
        val source_forward_count: String,
        val source_post_content: String,
        val source_post_guba: SourcePostGuba,
        val source_post_id: Int,
        val source_post_ip: String,
        val source_post_pic_url: List<Any>,
        val source_post_pic_url2: List<Any>,
        val source_post_state: Int,
        val source_post_title: String,
        val source_post_type: Int,
        val source_post_user_id: String,
        val source_post_user_is_majia: Boolean,
        val source_post_user_nickname: String,
        val source_post_user_type: Int,
        val source_post_video_url: Any,
        val source_publish_time: String,
        val source_user_is_majia: String,
        val v_user_code: String
    ) {
        // Type of post_guba; every field is a String or Int, so no casts are needed here.
        data class PostGuba(
            val stockbar_code: String,
            val stockbar_exchange: Int,
            val stockbar_external_code: String,
            val stockbar_inner_code: String,
            val stockbar_market: String,
            val stockbar_name: String,
            val stockbar_quote: Int,
            val stockbar_type: Int
        )

        // Type of post_user; user_age is a String, so it must be parsed before any numeric
        // comparison.
        data class PostUser(
            val user_age: String,
            val user_black_type: Int,
            val user_first_en_name: String,
            val user_id: String,
            val user_influ_level: Int,
            val user_is_majia: Boolean,
            val user_level: Int,
            val user_name: String,
            val user_nickname: String,
            val user_type: Int,
            val user_v: Int
        )

        // Same shape as PostGuba except that stockbar_inner_code is Any rather than String, so the
        // two types are distinct and a SourcePostGuba cannot be passed where a PostGuba is
        // expected.
        data class SourcePostGuba(
            val stockbar_code: String,
            val stockbar_exchange: Int,
            val stockbar_external_code: String,
            val stockbar_inner_code: Any,
            val stockbar_market: String,
            val stockbar_name: String,
            val stockbar_quote: Int,
            val stockbar_type: Int
        )
    }
}
