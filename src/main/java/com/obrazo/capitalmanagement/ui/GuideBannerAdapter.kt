/*
 * Turns a list of GuideBannerBean into banner pages. onCreateHolder inflates one item layout for
 * each holder, and ViewHolder finds its image and two text views once. onBindView then fills those
 * views from the bean at each position.
 */
package com.obrazo.capitalmanagement.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrazo.capitalmanagement.R
import com.youth.banner.adapter.BannerAdapter

class GuideBannerAdapter  constructor(
    data: List<GuideBannerBean>,
    private val layoutInflater: LayoutInflater
) :
    BannerAdapter<GuideBannerBean?, GuideBannerAdapter.ViewHolder?>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the banner's RecyclerView adds the item view itself.
        val view = layoutInflater.inflate(R.layout.item_guide_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(
        holder: ViewHolder?,
        data: GuideBannerBean?,
        position: Int,
        size: Int
    ) {
        // The bean and holder types are nullable, so every setter is guarded; a null bean leaves a
        // reused holder showing its old content.
        if (data != null) {
            holder?.ivBanner?.setImageResource(data.resId)
        }
        if (data != null) {
            holder?.tvTitle?.text = data.title
        }
        if (data != null) {
            holder?.tvBrief?.text = data.brief
        }
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val ivBanner: ImageView = view.findViewById(R.id.iv_banner)

        val tvTitle: TextView = view.findViewById(R.id.tv_title)

        val tvBrief: TextView = view.findViewById(R.id.tv_brief)
    }

}
