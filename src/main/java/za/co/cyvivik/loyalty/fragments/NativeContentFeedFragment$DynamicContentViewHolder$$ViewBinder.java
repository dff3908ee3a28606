/*
 * Fills the ten view fields of a feed item holder from its item view and clears them again. bind
 * looks up each id on the source with findRequiredView, so binding fails if the layout lacks any
 * of them. It casts each found view to its field's type through the finder, passing a field
 * description for the finder's messages. unbind sets the same ten fields back to null.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import za.co.cyvivik.loyalty.R;

public class NativeContentFeedFragment$DynamicContentViewHolder$$ViewBinder<T extends NativeContentFeedFragment.DynamicContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id labels the field in the finder's failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.header_icon, "field 'headerIcon'");
    target.headerIcon = finder.castView(view, R.id.header_icon, "field 'headerIcon'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.header_desc, "field 'headerDesc'");
    target.headerDesc = finder.castView(view, R.id.header_desc, "field 'headerDesc'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.headerContainer = finder.castView(view, R.id.header_container, "field 'headerContainer'");
    view = finder.findRequiredView(source, R.id.image_section, "field 'imageSection'");
    target.imageSection = finder.castView(view, R.id.image_section, "field 'imageSection'");
    view = finder.findRequiredView(source, R.id.content_section, "field 'contentSection'");
    target.contentSection = finder.castView(view, R.id.content_section, "field 'contentSection'");
    view = finder.findRequiredView(source, R.id.see_more, "field 'seeMore'");
    target.seeMore = finder.castView(view, R.id.see_more, "field 'seeMore'");
    view = finder.findRequiredView(source, R.id.see_less, "field 'seeLess'");
    target.seeLess = finder.castView(view, R.id.see_less, "field 'seeLess'");
  }

  /**
   * Drops every reference set by bind, in the same order, without touching the views themselves.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.headerIcon = null;
    target.headerTitle = null;
    target.headerDesc = null;
    target.content = null;
    target.headerContainer = null;
    target.imageSection = null;
    target.contentSection = null;
    target.seeMore = null;
    target.seeLess = null;
  }
}
