package com.obrazo.capitalmanagement.common.adapter;

import android.net.Uri;

import androidx.databinding.BindingAdapter;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * The program's binding adapters: the generated bindings call these static methods for the
 * layout attributes below. A null url clears the image; a null content shows an empty text.
 */
public class DataBindingAdapter {

    /** app:imageUrl on a Fresco view: loads the url (an avatar, a cover, a thumbnail). */
    @BindingAdapter("imageUrl")
    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /** app:imageUrl with a Uri (a local photo or video of the gallery). */
    @BindingAdapter("imageUrl")
    public static void loadImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /** app:photoUrl on a zoomable photo view of the photo pager. */
    @BindingAdapter("photoUrl")
    public static void loadPhotoImage(PhotoDraweeView view, String url) {
        view.setPhotoUri(url != null ? Uri.parse(url) : null);
    }

    /** app:expandableContent: hands the text to the view, which cuts it with an expand label. */
    @BindingAdapter("expandableContent")
    public static void setExpandableContent(ExpandableTextView view, String content) {
        view.setContent(content);
    }
}
