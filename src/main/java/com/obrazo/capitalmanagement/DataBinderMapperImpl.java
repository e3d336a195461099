/*
 * Turns a layout resource id plus its inflated root view into the matching generated
 * ViewDataBinding, turns a root-view tag string back into its layout resource id, and turns a
 * binding-variable id into its name. For binding, INTERNAL_LAYOUT_ID_LOOKUP first shrinks the
 * resource id to a dense local id from 1 to 79. getDataBinder then passes that id, by block of 50,
 * to one of two switch methods, which build a binding only when the view's tag equals the expected
 * string. getLayoutId reverses this through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. All tables are filled once in static initializers and only read afterwards, so
 * calls need no order.
 */
package com.obrazo.capitalmanagement;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.databinding.ActivityCameraxBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityForwardBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityImSearchBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityPhotoAndVideoViewerBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityPhotoVideoListBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityPhotosPreviewBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivityPrivateConversationBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivitySecretChatBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivitySimpleInputBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivitySingleSearchBindingImpl;
import com.obrazo.capitalmanagement.databinding.ActivitySubConversationBindingImpl;
import com.obrazo.capitalmanagement.databinding.CommonCommunicateBindingImpl;
import com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBindingImpl;
import com.obrazo.capitalmanagement.databinding.CommonEmptyViewBindingImpl;
import com.obrazo.capitalmanagement.databinding.CommonKnowledgeDetailsContentBindingImpl;
import com.obrazo.capitalmanagement.databinding.CommonTitleBarBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogCommentBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogCommentOperationBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogCommonPickerBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogDataPickerBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogEditCoursePartTitleBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogPublishKnowledgeTypeBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogRecognizerBindingImpl;
import com.obrazo.capitalmanagement.databinding.DialogReplyAlertBindingImpl;
import com.obrazo.capitalmanagement.databinding.FooterCheckRulesBindingImpl;
import com.obrazo.capitalmanagement.databinding.FooterWatchMoreBindingImpl;
import com.obrazo.capitalmanagement.databinding.FragmentTirpleSearchBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderAdvisorySortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderAnswerDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderCapitalVisionBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderCaseDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderCatalogBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderCommunicateBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderGetBookBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderHomepageBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderHomepageGridsBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderHomepageSearchResultBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderListedCompanySortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderMessageBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderMyControllersSortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderMyVipBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderNewSortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderPlanDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderQuestionDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderRecyclerviewWithSortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderSearchResultTitleBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderSelectionTextBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderSortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderSubCommentBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderSubscriptionSortBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderTabFilterBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderVideoDetailsBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemChatGroupMemberBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemChatUserAddBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemChatUserInfoBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemChatUserRemoveBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemFriendWithStateButtonBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemFriendsBookSubtitleBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemGalleryBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemPhotoViewBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSearchConversationResultBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSearchGroupResultBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSearchMessageResultBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSketchPhotoViewBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSquarePhotoBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSubCommentTextBindingImpl;
import com.obrazo.capitalmanagement.databinding.ItemSubTitleBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupChooseAmountBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupFundraisingProgressHintBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupMAndAMoreBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupPlanAmountHintBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupPublishTypeBindingImpl;
import com.obrazo.capitalmanagement.databinding.PopupStockQuoteBindingImpl;
import com.obrazo.capitalmanagement.databinding.RcItemCustomObjectMessageBindingImpl;
import com.obrazo.capitalmanagement.databinding.RcItemTakeOrderMessageBindingImpl;
import com.obrazo.capitalmanagement.databinding.ViewPressToRecognizerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, because every field is a static constant or a static table, so one
 * instance can serve any number of lookups. A layout id the table does not know gets null, not an
 * exception, which lets the androidx merged mapper go on to the mappers returned by
 * collectDependencies. Exceptions are kept for a known layout whose root view has no tag or an
 * unexpected one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids run densely from 1 to 79, with no gaps and no repeats. 0 is never used
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one
   * of ours". Giving a layout 0 would make it unbindable, and sharing a value would send two
   * layouts to the same case.
   */
  private static final int LAYOUT_ACTIVITYCAMERAX = 1;

  private static final int LAYOUT_ACTIVITYCHATDETAILS = 2;

  private static final int LAYOUT_ACTIVITYFILEPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYFORWARD = 4;

  private static final int LAYOUT_ACTIVITYIMSEARCH = 5;

  private static final int LAYOUT_ACTIVITYPHOTOANDVIDEOVIEWER = 6;

  /**
   * Photos preview takes 8 and photo-video list takes 7, the reverse of their declaration order.
   * The ids follow the layout file names with underscores kept, and activity_photo_video_list
   * sorts before activity_photos_preview because '_' precedes 's'. The constant names drop the
   * underscores, so PHOTOSPREVIEW sorts first because 'S' precedes 'V'. Dispatch only needs the
   * values to be distinct.
   */
  private static final int LAYOUT_ACTIVITYPHOTOSPREVIEW = 8;

  /**
   * Takes 7 although declared after the constant holding 8; the switch in
   * internalGetViewDataBinding0 cases on the constant itself, so each layout stays matched to its
   * own case whatever the declaration order.
   */
  private static final int LAYOUT_ACTIVITYPHOTOVIDEOLIST = 7;

  private static final int LAYOUT_ACTIVITYPRIVATECONVERSATION = 9;

  private static final int LAYOUT_ACTIVITYSECRETCHAT = 10;

  private static final int LAYOUT_ACTIVITYSIMPLEINPUT = 11;

  private static final int LAYOUT_ACTIVITYSINGLESEARCH = 12;

  private static final int LAYOUT_ACTIVITYSUBCONVERSATION = 13;

  private static final int LAYOUT_COMMONCOMMUNICATE = 14;

  private static final int LAYOUT_COMMONCONVERSATIONTITLEBAR = 15;

  private static final int LAYOUT_COMMONEMPTYVIEW = 16;

  private static final int LAYOUT_COMMONKNOWLEDGEDETAILSCONTENT = 17;

  private static final int LAYOUT_COMMONTITLEBAR = 18;

  /**
   * dialog_comment takes 19 and dialog_comment_operation takes 20, because a name that is a prefix
   * of another sorts first in the name order these ids follow.
   */
  private static final int LAYOUT_DIALOGCOMMENT = 19;

  private static final int LAYOUT_DIALOGCOMMENTOPERATION = 20;

  private static final int LAYOUT_DIALOGCOMMONPICKER = 21;

  private static final int LAYOUT_DIALOGDATAPICKER = 22;

  private static final int LAYOUT_DIALOGPUBLISHKNOWLEDGETYPE = 23;

  /**
   * dialog_recognizer (24) comes before dialog_reply_alert (25) since "rec" sorts before "rep";
   * the value only has to be unique and to fall in the block whose switch holds its case.
   */
  private static final int LAYOUT_DIALOGRECOGNIZER = 24;

  private static final int LAYOUT_DIALOGREPLYALERT = 25;

  private static final int LAYOUT_FOOTERCHECKRULES = 26;

  private static final int LAYOUT_FOOTERWATCHMORE = 27;

  private static final int LAYOUT_FRAGMENTTIRPLESEARCH = 28;

  private static final int LAYOUT_HEADERADVISORYSORT = 29;

  private static final int LAYOUT_HEADERANSWERDETAILS = 30;

  private static final int LAYOUT_HEADERCAPITALVISION = 31;

  private static final int LAYOUT_HEADERCASEDETAILS = 32;

  private static final int LAYOUT_HEADERCATALOG = 33;

  private static final int LAYOUT_HEADERCOMMUNICATE = 34;

  private static final int LAYOUT_HEADERFORWARD2NEWCONVERSATION = 35;

  private static final int LAYOUT_HEADERGETBOOK = 36;

  /**
   * The three homepage headers take 37, 38 and 39, with the bare header_homepage first because its
   * name is a prefix of the other two.
   */
  private static final int LAYOUT_HEADERHOMEPAGE = 37;

  private static final int LAYOUT_HEADERHOMEPAGEGRIDS = 38;

  private static final int LAYOUT_HEADERHOMEPAGESEARCHRESULT = 39;

  private static final int LAYOUT_HEADERLISTEDCOMPANYSORT = 40;

  private static final int LAYOUT_HEADERMESSAGE = 41;

  private static final int LAYOUT_HEADERMYCONTROLLERSSORT = 42;

  private static final int LAYOUT_HEADERMYVIP = 43;

  private static final int LAYOUT_HEADERNEWSORT = 44;

  private static final int LAYOUT_HEADERPLANDETAILS = 45;

  private static final int LAYOUT_HEADERQUESTIONDETAILS = 46;

  private static final int LAYOUT_HEADERRECYCLERVIEWWITHSORT = 47;

  private static final int LAYOUT_HEADERSEARCHRESULTTITLE = 48;

  private static final int LAYOUT_HEADERSELECTIONTEXT = 49;

  /**
   * Local id 50 is the top of the first block: (50 - 1) / 50 = 0, so header_sort's case lives in
   * internalGetViewDataBinding0. It is the boundary any renumbering has to respect, since 51
   * already belongs to the second block.
   */
  private static final int LAYOUT_HEADERSORT = 50;

  /**
   * 51 gives (51 - 1) / 50 = 1, so header_sub_comment is the first layout served by
   * internalGetViewDataBinding1 even though its name sorts right after header_sort.
   */
  private static final int LAYOUT_HEADERSUBCOMMENT = 51;

  /**
   * header_sub_comment gets 51 and header_subscription_sort gets 52 because "sub_" sorts before
   * "subs", with '_' preceding 's'.
   */
  private static final int LAYOUT_HEADERSUBSCRIPTIONSORT = 52;

  private static final int LAYOUT_HEADERTABFILTER = 53;

  private static final int LAYOUT_ITEMCHATGROUPMEMBER = 54;

  private static final int LAYOUT_ITEMCHATUSERADD = 55;

  private static final int LAYOUT_ITEMCHATUSERINFO = 56;

  private static final int LAYOUT_ITEMCHATUSERREMOVE = 57;

  /**
   * Same effect as the photo pair: item_friend_with_state_button takes 58 and
   * item_friends_book_subtitle takes 59, because "friend_" sorts before "friends", while the
   * constant names without underscores put FRIENDSBOOK first since 'S' precedes 'W'.
   */
  private static final int LAYOUT_ITEMFRIENDSBOOKSUBTITLE = 59;

  private static final int LAYOUT_ITEMFRIENDWITHSTATEBUTTON = 58;

  private static final int LAYOUT_ITEMGALLERY = 60;

  private static final int LAYOUT_ITEMPHOTOVIEW = 61;

  private static final int LAYOUT_ITEMSEARCHCONVERSATIONRESULT = 62;

  private static final int LAYOUT_ITEMSEARCHGROUPRESULT = 63;

  private static final int LAYOUT_ITEMSEARCHMESSAGERESULT = 64;

  private static final int LAYOUT_ITEMSKETCHPHOTOVIEW = 65;

  private static final int LAYOUT_ITEMSQUAREPHOTO = 66;

  private static final int LAYOUT_ITEMSUBCOMMENTTEXT = 67;

  private static final int LAYOUT_ITEMSUBTITLE = 68;

  private static final int LAYOUT_POPUPCHOOSEAMOUNT = 69;

  private static final int LAYOUT_POPUPFUNDRAISINGPROGRESSHINT = 70;

  private static final int LAYOUT_POPUPMANDAMORE = 71;

  private static final int LAYOUT_POPUPPLANAMOUNTHINT = 72;

  private static final int LAYOUT_POPUPPUBLISHTYPE = 73;

  private static final int LAYOUT_POPUPSTOCKQUOTE = 74;

  private static final int LAYOUT_RCITEMCUSTOMOBJECTMESSAGE = 75;

  private static final int LAYOUT_RCITEMTAKEORDERMESSAGE = 76;

  /**
   * The last id in file-name order. The capacity 77 given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup is an initial size, not a limit. It also puts the id in the second dispatch
   * block, since (77 - 1) / 50 = 1.
   */
  private static final int LAYOUT_VIEWPRESSTORECOGNIZER = 77;

  /**
   * The layouts of the older video and course screens follow the ones above, in the second block.
   */
  private static final int LAYOUT_HEADERVIDEODETAILS = 78;

  /**
   * 79 is the highest local id in use. Any unused value from 80 to 100 still gives (id - 1) / 50 =
   * 1, for example (80 - 1) / 50 = 1, so a layout given such an id has its case in
   * internalGetViewDataBinding1 and its put in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_DIALOGEDITCOURSEPARTTITLE = 79;

  /**
   * Keyed by the app's R.layout resource ids, whose values are large and scattered, with the dense
   * local ids as values. SparseIntArray keeps its keys sorted and finds them by binary search, so
   * the order of the puts below does not affect lookups, and get returns 0 for any layout not put
   * here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(77);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each put is the only route from a resource id to its switch case. A layout whose case exists
    // but whose put is missing gets null from getDataBinder, as if it were not data-bound at all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_camerax, LAYOUT_ACTIVITYCAMERAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_chat_details, LAYOUT_ACTIVITYCHATDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_file_preview, LAYOUT_ACTIVITYFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_forward, LAYOUT_ACTIVITYFORWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_im_search, LAYOUT_ACTIVITYIMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_photo_and_video_viewer, LAYOUT_ACTIVITYPHOTOANDVIDEOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_photo_video_list, LAYOUT_ACTIVITYPHOTOVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_photos_preview, LAYOUT_ACTIVITYPHOTOSPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_private_conversation, LAYOUT_ACTIVITYPRIVATECONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_secret_chat, LAYOUT_ACTIVITYSECRETCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_simple_input, LAYOUT_ACTIVITYSIMPLEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_single_search, LAYOUT_ACTIVITYSINGLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.activity_sub_conversation, LAYOUT_ACTIVITYSUBCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.common_communicate, LAYOUT_COMMONCOMMUNICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.common_conversation_title_bar, LAYOUT_COMMONCONVERSATIONTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.common_empty_view, LAYOUT_COMMONEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.common_knowledge_details_content, LAYOUT_COMMONKNOWLEDGEDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.common_title_bar, LAYOUT_COMMONTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_comment, LAYOUT_DIALOGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_comment_operation, LAYOUT_DIALOGCOMMENTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_common_picker, LAYOUT_DIALOGCOMMONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_data_picker, LAYOUT_DIALOGDATAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_publish_knowledge_type, LAYOUT_DIALOGPUBLISHKNOWLEDGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_recognizer, LAYOUT_DIALOGRECOGNIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_reply_alert, LAYOUT_DIALOGREPLYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.footer_check_rules, LAYOUT_FOOTERCHECKRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.footer_watch_more, LAYOUT_FOOTERWATCHMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.fragment_tirple_search, LAYOUT_FRAGMENTTIRPLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_advisory_sort, LAYOUT_HEADERADVISORYSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_answer_details, LAYOUT_HEADERANSWERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_capital_vision, LAYOUT_HEADERCAPITALVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_case_details, LAYOUT_HEADERCASEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_catalog, LAYOUT_HEADERCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_communicate, LAYOUT_HEADERCOMMUNICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_forward2new_conversation, LAYOUT_HEADERFORWARD2NEWCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_get_book, LAYOUT_HEADERGETBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_homepage, LAYOUT_HEADERHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_homepage_grids, LAYOUT_HEADERHOMEPAGEGRIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_homepage_search_result, LAYOUT_HEADERHOMEPAGESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_listed_company_sort, LAYOUT_HEADERLISTEDCOMPANYSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_message, LAYOUT_HEADERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_my_controllers_sort, LAYOUT_HEADERMYCONTROLLERSSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_my_vip, LAYOUT_HEADERMYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_new_sort, LAYOUT_HEADERNEWSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_plan_details, LAYOUT_HEADERPLANDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_question_details, LAYOUT_HEADERQUESTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_recyclerview_with_sort, LAYOUT_HEADERRECYCLERVIEWWITHSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_search_result_title, LAYOUT_HEADERSEARCHRESULTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_selection_text, LAYOUT_HEADERSELECTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_sort, LAYOUT_HEADERSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_sub_comment, LAYOUT_HEADERSUBCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_subscription_sort, LAYOUT_HEADERSUBSCRIPTIONSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_tab_filter, LAYOUT_HEADERTABFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_chat_group_member, LAYOUT_ITEMCHATGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_chat_user_add, LAYOUT_ITEMCHATUSERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_chat_user_info, LAYOUT_ITEMCHATUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_chat_user_remove, LAYOUT_ITEMCHATUSERREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_friend_with_state_button, LAYOUT_ITEMFRIENDWITHSTATEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_friends_book_subtitle, LAYOUT_ITEMFRIENDSBOOKSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_photo_view, LAYOUT_ITEMPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_search_conversation_result, LAYOUT_ITEMSEARCHCONVERSATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_search_group_result, LAYOUT_ITEMSEARCHGROUPRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_search_message_result, LAYOUT_ITEMSEARCHMESSAGERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_sketch_photo_view, LAYOUT_ITEMSKETCHPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_square_photo, LAYOUT_ITEMSQUAREPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_sub_comment_text, LAYOUT_ITEMSUBCOMMENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.item_sub_title, LAYOUT_ITEMSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_choose_amount, LAYOUT_POPUPCHOOSEAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_fundraising_progress_hint, LAYOUT_POPUPFUNDRAISINGPROGRESSHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_m_and_a_more, LAYOUT_POPUPMANDAMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_plan_amount_hint, LAYOUT_POPUPPLANAMOUNTHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_publish_type, LAYOUT_POPUPPUBLISHTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.popup_stock_quote, LAYOUT_POPUPSTOCKQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.rc_item_custom_object_message, LAYOUT_RCITEMCUSTOMOBJECTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.rc_item_take_order_message, LAYOUT_RCITEMTAKEORDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.view_press_to_recognizer, LAYOUT_VIEWPRESSTORECOGNIZER);
    // The last two puts break the name order used by the others, which has no effect on lookups:
    // SparseIntArray sorts inside put, and only the values 78 and 79 decide that these layouts are
    // handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.header_video_details, LAYOUT_HEADERVIDEODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrazo.capitalmanagement.R.layout.dialog_edit_course_part_title, LAYOUT_DIALOGEDITCOURSEPARTTITLE);
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, and throws when the layout is known but the view's tag is null or
   * different. The view must be the root inflated from that layout, because its tag is what the
   * switch cases check. Example: for R.layout.item_gallery the lookup gives 60, (60 - 1) / 50 = 1,
   * and internalGetViewDataBinding1 returns an ItemGalleryBindingImpl if the tag is
   * layout/item_gallery_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put here yields 0, so the method goes straight to return null
    // without reading the view. In that case a null view passes without error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the helper methods compare the same object that
      // passed the null check below instead of calling getTag again.
      final Object tag = view.getTag();
      // A null tag is rejected here with RuntimeException before any string comparison. The
      // helpers therefore never see a null tag, and their IllegalArgumentException path reports
      // only tags that exist but do not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split across helper methods in blocks of 50; ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: local id 1 gives (1 - 1) / 50 = 0, and 50 gives 49 / 50 = 0, so ids 1..50
      // go to the first method. Id 51 gives 50 / 50 = 1 and 79 gives 78 / 50 = 1, so ids 51..79 go
      // to the second. A layout placed in the wrong method's switch would never be reached. Going
      // past 100 ids would need a case 2 here.
      switch(methodIndex) {
        // Local ids 1..50, from activity_camerax through header_sort.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Local ids 51..79, from header_sub_comment through dialog_edit_course_part_title.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids outside the table. With local ids limited to 1..79, methodIndex is
    // always 0 or 1, so a known id never falls out of the switch here.
    return null;
  }

  /**
   * Multi-root variant of getDataBinder. Every path returns null: an empty or null array returns
   * at once, a layout id not in the table falls through, and a known id only has the tag of
   * views[0] checked before also returning null. The one other outcome is the RuntimeException for
   * a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks come first, so views[0] below is only read when the array has at least one
    // element.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check done in the switch cases. Given a root-view tag string, it returns the
   * R.layout id of the layout the tag names, or 0 for a null or unrecognised tag. Example:
   * layout/header_my_vip_0 returns R.layout.header_my_vip, which INTERNAL_LAYOUT_ID_LOOKUP maps to
   * 43, while layout/header_my_vip_1 is not a key and returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handled before the map is touched, so a null tag gives 0 without initializing
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block, so the HashMap is built on the first non-null call rather than when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and checking for that before unboxing avoids a
    // NullPointerException. The miss becomes 0, the same no-layout value that SparseIntArray.get
    // gives in getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable for its BR id, or null when the id is not in
   * InnerBrLookup. Example: 7 gives item and 11 gives presenter, while 17 or -1 gives null because
   * SparseArray.get returns null for missing keys. The first call initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the other mappers whose layouts and BR ids the framework consults alongside this one.
   * Each call builds a new list holding one new base-adapters mapper, so a caller may change the
   * returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The 3 only sizes the backing array; the list ends up with one element.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // BRVAH and GroupedRecyclerViewAdapter ship no data-binding mapper, so there is none to add.
    // result.add(new com.chad.library.DataBinderMapperImpl());
    // result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local ids 1..50 for getDataBinder, which has already rejected a null tag. Each case
   * compares the tag with one literal. It then either constructs that layout's binding from
   * component and view, or throws IllegalArgumentException naming the layout and the tag it got.
   * An id with no case here falls through to return null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The case labels are the LAYOUT_ constants, so the switch depends on their values, not on the
    // order they are declared in. Two constants sharing a value would be rejected by the compiler
    // as duplicate case labels.
    switch(localizedLayoutId) {
      // Example: getDataBinder with R.layout.activity_camerax gets local id 1, methodIndex (1 - 1)
      // / 50 = 0, and lands here.
      case  LAYOUT_ACTIVITYCAMERAX: {
        // equals is called on the literal, not on tag, so a tag of another type, such as an
        // Integer, simply fails the match instead of being cast. That tag then reaches the
        // exception message through string concatenation.
        if ("layout/activity_camerax_0".equals(tag)) {
          return new ActivityCameraxBindingImpl(component, view);
        }
        // Throwing instead of returning null separates a wrong tag on a known layout from an
        // unknown layout, which getDataBinder reports with null. Example: passing a root view from
        // activity_forward with the camerax layout id gives a message ending in Received:
        // layout/activity_forward_0.
        throw new IllegalArgumentException("The tag for activity_camerax is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATDETAILS: {
        if ("layout/activity_chat_details_0".equals(tag)) {
          return new ActivityChatDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEPREVIEW: {
        if ("layout/activity_file_preview_0".equals(tag)) {
          return new ActivityFilePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORWARD: {
        if ("layout/activity_forward_0".equals(tag)) {
          return new ActivityForwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forward is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMSEARCH: {
        if ("layout/activity_im_search_0".equals(tag)) {
          return new ActivityImSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOANDVIDEOVIEWER: {
        if ("layout/activity_photo_and_video_viewer_0".equals(tag)) {
          return new ActivityPhotoAndVideoViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_and_video_viewer is invalid. Received: " + tag);
      }
      // Case order inside the switch has no effect on which case runs. This case for 7 sits before
      // the one for 8, matching the numbers, although the two constants were declared the other
      // way round.
      case  LAYOUT_ACTIVITYPHOTOVIDEOLIST: {
        if ("layout/activity_photo_video_list_0".equals(tag)) {
          return new ActivityPhotoVideoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOSPREVIEW: {
        if ("layout/activity_photos_preview_0".equals(tag)) {
          return new ActivityPhotosPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photos_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATECONVERSATION: {
        if ("layout/activity_private_conversation_0".equals(tag)) {
          return new ActivityPrivateConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECRETCHAT: {
        if ("layout/activity_secret_chat_0".equals(tag)) {
          return new ActivitySecretChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secret_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLEINPUT: {
        if ("layout/activity_simple_input_0".equals(tag)) {
          return new ActivitySimpleInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLESEARCH: {
        if ("layout/activity_single_search_0".equals(tag)) {
          return new ActivitySingleSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBCONVERSATION: {
        if ("layout/activity_sub_conversation_0".equals(tag)) {
          return new ActivitySubConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sub_conversation is invalid. Received: " + tag);
      }
      // The _0 suffix is part of every expected literal, so a tag that differs from it only in
      // that suffix is rejected like any other mismatch.
      case  LAYOUT_COMMONCOMMUNICATE: {
        if ("layout/common_communicate_0".equals(tag)) {
          return new CommonCommunicateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_communicate is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONCONVERSATIONTITLEBAR: {
        if ("layout/common_conversation_title_bar_0".equals(tag)) {
          return new CommonConversationTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_conversation_title_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONEMPTYVIEW: {
        if ("layout/common_empty_view_0".equals(tag)) {
          return new CommonEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONKNOWLEDGEDETAILSCONTENT: {
        if ("layout/common_knowledge_details_content_0".equals(tag)) {
          return new CommonKnowledgeDetailsContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_knowledge_details_content is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONTITLEBAR: {
        if ("layout/common_title_bar_0".equals(tag)) {
          return new CommonTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_title_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMENT: {
        if ("layout/dialog_comment_0".equals(tag)) {
          return new DialogCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMENTOPERATION: {
        if ("layout/dialog_comment_operation_0".equals(tag)) {
          return new DialogCommentOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONPICKER: {
        if ("layout/dialog_common_picker_0".equals(tag)) {
          return new DialogCommonPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATAPICKER: {
        if ("layout/dialog_data_picker_0".equals(tag)) {
          return new DialogDataPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_data_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPUBLISHKNOWLEDGETYPE: {
        if ("layout/dialog_publish_knowledge_type_0".equals(tag)) {
          return new DialogPublishKnowledgeTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_publish_knowledge_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECOGNIZER: {
        if ("layout/dialog_recognizer_0".equals(tag)) {
          return new DialogRecognizerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognizer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPLYALERT: {
        if ("layout/dialog_reply_alert_0".equals(tag)) {
          return new DialogReplyAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reply_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERCHECKRULES: {
        if ("layout/footer_check_rules_0".equals(tag)) {
          return new FooterCheckRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_check_rules is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERWATCHMORE: {
        if ("layout/footer_watch_more_0".equals(tag)) {
          return new FooterWatchMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_watch_more is invalid. Received: " + tag);
      }
      // The expected tag is built from the layout name exactly as spelled. This literal, the
      // matching key in InnerLayoutIdLookup and the resource name have to stay identical for
      // getLayoutId and this case to agree.
      case  LAYOUT_FRAGMENTTIRPLESEARCH: {
        if ("layout/fragment_tirple_search_0".equals(tag)) {
          return new FragmentTirpleSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tirple_search is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERADVISORYSORT: {
        if ("layout/header_advisory_sort_0".equals(tag)) {
          return new HeaderAdvisorySortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_advisory_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERANSWERDETAILS: {
        if ("layout/header_answer_details_0".equals(tag)) {
          return new HeaderAnswerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_answer_details is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERCAPITALVISION: {
        if ("layout/header_capital_vision_0".equals(tag)) {
          return new HeaderCapitalVisionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_capital_vision is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERCASEDETAILS: {
        if ("layout/header_case_details_0".equals(tag)) {
          return new HeaderCaseDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_case_details is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERCATALOG: {
        if ("layout/header_catalog_0".equals(tag)) {
          return new HeaderCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERCOMMUNICATE: {
        if ("layout/header_communicate_0".equals(tag)) {
          return new HeaderCommunicateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_communicate is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERFORWARD2NEWCONVERSATION: {
        if ("layout/header_forward2new_conversation_0".equals(tag)) {
          return new HeaderForward2newConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_forward2new_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERGETBOOK: {
        if ("layout/header_get_book_0".equals(tag)) {
          return new HeaderGetBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_get_book is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERHOMEPAGE: {
        if ("layout/header_homepage_0".equals(tag)) {
          return new HeaderHomepageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_homepage is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERHOMEPAGEGRIDS: {
        if ("layout/header_homepage_grids_0".equals(tag)) {
          return new HeaderHomepageGridsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_homepage_grids is invalid. Received: " + tag);
      }
      // Each homepage header has its own literal and equals needs an exact match. A view from
      // header_homepage_grids passed with the header_homepage id therefore throws here, even
      // though one name is a prefix of the other.
      case  LAYOUT_HEADERHOMEPAGESEARCHRESULT: {
        if ("layout/header_homepage_search_result_0".equals(tag)) {
          return new HeaderHomepageSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_homepage_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERLISTEDCOMPANYSORT: {
        if ("layout/header_listed_company_sort_0".equals(tag)) {
          return new HeaderListedCompanySortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_listed_company_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERMESSAGE: {
        if ("layout/header_message_0".equals(tag)) {
          return new HeaderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_message is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERMYCONTROLLERSSORT: {
        if ("layout/header_my_controllers_sort_0".equals(tag)) {
          return new HeaderMyControllersSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_my_controllers_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERMYVIP: {
        if ("layout/header_my_vip_0".equals(tag)) {
          return new HeaderMyVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_my_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERNEWSORT: {
        if ("layout/header_new_sort_0".equals(tag)) {
          return new HeaderNewSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_new_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERPLANDETAILS: {
        if ("layout/header_plan_details_0".equals(tag)) {
          return new HeaderPlanDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_plan_details is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERQUESTIONDETAILS: {
        if ("layout/header_question_details_0".equals(tag)) {
          return new HeaderQuestionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_question_details is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERRECYCLERVIEWWITHSORT: {
        if ("layout/header_recyclerview_with_sort_0".equals(tag)) {
          return new HeaderRecyclerviewWithSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_recyclerview_with_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERSEARCHRESULTTITLE: {
        if ("layout/header_search_result_title_0".equals(tag)) {
          return new HeaderSearchResultTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_search_result_title is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERSELECTIONTEXT: {
        if ("layout/header_selection_text_0".equals(tag)) {
          return new HeaderSelectionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_selection_text is invalid. Received: " + tag);
      }
      // Id 50, the last one this method can receive: (50 - 1) / 50 = 0. An id from 51 upward never
      // reaches this switch.
      case  LAYOUT_HEADERSORT: {
        if ("layout/header_sort_0".equals(tag)) {
          return new HeaderSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_sort is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id without a case above; getDataBinder passes this null straight
    // back to its caller.
    return null;
  }

  /**
   * Handles local ids 51..79, chosen by methodIndex 1 in getDataBinder. It uses the same tag rule
   * as the first block: a matching tag builds the binding, and any other tag throws
   * IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // To be reachable, a label here must lie in 51..100, because getDataBinder sends only ids with
    // (id - 1) / 50 = 1. For example, 100 gives 99 / 50 = 1, while 101 gives 2 and would not come
    // here.
    switch(localizedLayoutId) {
      // Example: R.layout.header_sub_comment maps to 51, and (51 - 1) / 50 = 1, so this is the
      // lowest id the second block serves.
      case LAYOUT_HEADERSUBCOMMENT: {
        if ("layout/header_sub_comment_0".equals(tag)) {
          return new HeaderSubCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_sub_comment is invalid. Received: " + tag);
      }
      case LAYOUT_HEADERSUBSCRIPTIONSORT: {
        if ("layout/header_subscription_sort_0".equals(tag)) {
          return new HeaderSubscriptionSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_subscription_sort is invalid. Received: " + tag);
      }
      case LAYOUT_HEADERTABFILTER: {
        if ("layout/header_tab_filter_0".equals(tag)) {
          return new HeaderTabFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_tab_filter is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHATGROUPMEMBER: {
        if ("layout/item_chat_group_member_0".equals(tag)) {
          return new ItemChatGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_group_member is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHATUSERADD: {
        if ("layout/item_chat_user_add_0".equals(tag)) {
          return new ItemChatUserAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_user_add is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHATUSERINFO: {
        if ("layout/item_chat_user_info_0".equals(tag)) {
          return new ItemChatUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_user_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHATUSERREMOVE: {
        if ("layout/item_chat_user_remove_0".equals(tag)) {
          return new ItemChatUserRemoveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_user_remove is invalid. Received: " + tag);
      }
      // Id 58 is matched before 59 here, and both labels resolve by value, so the declaration
      // order of the two friend constants has no effect on dispatch.
      case LAYOUT_ITEMFRIENDWITHSTATEBUTTON: {
        if ("layout/item_friend_with_state_button_0".equals(tag)) {
          return new ItemFriendWithStateButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_with_state_button is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMFRIENDSBOOKSUBTITLE: {
        if ("layout/item_friends_book_subtitle_0".equals(tag)) {
          return new ItemFriendsBookSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friends_book_subtitle is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGALLERY: {
        if ("layout/item_gallery_0".equals(tag)) {
          return new ItemGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPHOTOVIEW: {
        if ("layout/item_photo_view_0".equals(tag)) {
          return new ItemPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_view is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHCONVERSATIONRESULT: {
        if ("layout/item_search_conversation_result_0".equals(tag)) {
          return new ItemSearchConversationResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_conversation_result is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHGROUPRESULT: {
        if ("layout/item_search_group_result_0".equals(tag)) {
          return new ItemSearchGroupResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_group_result is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHMESSAGERESULT: {
        if ("layout/item_search_message_result_0".equals(tag)) {
          return new ItemSearchMessageResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_message_result is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSKETCHPHOTOVIEW: {
        if ("layout/item_sketch_photo_view_0".equals(tag)) {
          return new ItemSketchPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sketch_photo_view is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSQUAREPHOTO: {
        if ("layout/item_square_photo_0".equals(tag)) {
          return new ItemSquarePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_square_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBCOMMENTTEXT: {
        if ("layout/item_sub_comment_text_0".equals(tag)) {
          return new ItemSubCommentTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_comment_text is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBTITLE: {
        if ("layout/item_sub_title_0".equals(tag)) {
          return new ItemSubTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_title is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPCHOOSEAMOUNT: {
        if ("layout/popup_choose_amount_0".equals(tag)) {
          return new PopupChooseAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_choose_amount is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPFUNDRAISINGPROGRESSHINT: {
        if ("layout/popup_fundraising_progress_hint_0".equals(tag)) {
          return new PopupFundraisingProgressHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_fundraising_progress_hint is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPMANDAMORE: {
        if ("layout/popup_m_and_a_more_0".equals(tag)) {
          return new PopupMAndAMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_m_and_a_more is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPPLANAMOUNTHINT: {
        if ("layout/popup_plan_amount_hint_0".equals(tag)) {
          return new PopupPlanAmountHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_plan_amount_hint is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPPUBLISHTYPE: {
        if ("layout/popup_publish_type_0".equals(tag)) {
          return new PopupPublishTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_publish_type is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPSTOCKQUOTE: {
        if ("layout/popup_stock_quote_0".equals(tag)) {
          return new PopupStockQuoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_stock_quote is invalid. Received: " + tag);
      }
      case LAYOUT_RCITEMCUSTOMOBJECTMESSAGE: {
        if ("layout/rc_item_custom_object_message_0".equals(tag)) {
          return new RcItemCustomObjectMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_item_custom_object_message is invalid. Received: " + tag);
      }
      case LAYOUT_RCITEMTAKEORDERMESSAGE: {
        if ("layout/rc_item_take_order_message_0".equals(tag)) {
          return new RcItemTakeOrderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_item_take_order_message is invalid. Received: " + tag);
      }
      // Id 77 is the last id assigned in layout-name order. The two cases below break that order
      // but still belong here, since both ids divide into block 1.
      case LAYOUT_VIEWPRESSTORECOGNIZER: {
        if ("layout/view_press_to_recognizer_0".equals(tag)) {
          return new ViewPressToRecognizerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_press_to_recognizer is invalid. Received: " + tag);
      }
      // Id 78: header_video_details sorts among the header layouts by name, but its number puts
      // its case here in the second block, away from the other headers in
      // internalGetViewDataBinding0.
      case LAYOUT_HEADERVIDEODETAILS: {
        if ("layout/header_video_details_0".equals(tag)) {
          return new HeaderVideoDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_video_details is invalid. Received: " + tag);
      }
      // Id 79, the highest in use; (79 - 1) / 50 = 1 selects this method.
      case LAYOUT_DIALOGEDITCOURSEPARTTITLE: {
        if ("layout/dialog_edit_course_part_title_0".equals(tag)) {
          return new DialogEditCoursePartTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_course_part_title is invalid. Received: " + tag);
      }
    }
    // Reached for an id in 51..100 with no case, for example 80 if it were put in
    // INTERNAL_LAYOUT_ID_LOOKUP without a case being added here.
    return null;
  }

  /**
   * Maps BR ids to variable names for convertBrIdToString. As a nested class, its static block
   * runs on the first read of sKeys, not when DataBinderMapperImpl loads, so the table is only
   * built if a name is asked for.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0..16 are filled, which is 17 entries and matches the initial capacity. SparseArray.get
     * finds a key by binary search over these sorted keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 holds _all, the data binding library's name for the value that refers to all
      // properties at once. Ids 1..16 follow case-sensitive alphabetical order of the variable
      // names, so loadError (8) precedes loading (9) because uppercase E sorts before lowercase i.
      sKeys.put(0, "_all");
      sKeys.put(1, "addressBookUnread");
      sKeys.put(2, "comment");
      sKeys.put(3, "conversationType");
      sKeys.put(4, "interactiveMessageUnReadCount");
      sKeys.put(5, "isPrivate");
      sKeys.put(6, "isSecretChat");
      sKeys.put(7, "item");
      sKeys.put(8, "loadError");
      sKeys.put(9, "loading");
      sKeys.put(10, "newFriendsMessageUnReadCount");
      sKeys.put(11, "presenter");
      sKeys.put(12, "showAddFriendsBar");
      sKeys.put(13, "systemMessageUnReadCount");
      sKeys.put(14, "text");
      sKeys.put(15, "title");
      // 16 is the highest BR id put here, so convertBrIdToString returns null for 17 and above.
      sKeys.put(16, "uploaderUserId");
    }
  }

  /**
   * Maps each root-view tag string to its R.layout id for getLayoutId, and like InnerBrLookup it
   * is built on the first read of sKeys. The keys are the literals the switch cases test. A tag
   * that getLayoutId resolves therefore matches the literal that getDataBinder checks for the
   * returned id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings. A lookup hashes the whole tag, so a tag must
     * match a key exactly, including case and the _0 suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(77);

    static {
      // Example: a view inflated from activity_camerax carries layout/activity_camerax_0, and
      // getLayoutId returns R.layout.activity_camerax. Passing that id back to getDataBinder gives
      // local id 1 and an ActivityCameraxBindingImpl.
      sKeys.put("layout/activity_camerax_0", com.obrazo.capitalmanagement.R.layout.activity_camerax);
      sKeys.put("layout/activity_chat_details_0", com.obrazo.capitalmanagement.R.layout.activity_chat_details);
      sKeys.put("layout/activity_file_preview_0", com.obrazo.capitalmanagement.R.layout.activity_file_preview);
      sKeys.put("layout/activity_forward_0", com.obrazo.capitalmanagement.R.layout.activity_forward);
      sKeys.put("layout/activity_im_search_0", com.obrazo.capitalmanagement.R.layout.activity_im_search);
      sKeys.put("layout/activity_photo_and_video_viewer_0", com.obrazo.capitalmanagement.R.layout.activity_photo_and_video_viewer);
      sKeys.put("layout/activity_photo_video_list_0", com.obrazo.capitalmanagement.R.layout.activity_photo_video_list);
      sKeys.put("layout/activity_photos_preview_0", com.obrazo.capitalmanagement.R.layout.activity_photos_preview);
      sKeys.put("layout/activity_private_conversation_0", com.obrazo.capitalmanagement.R.layout.activity_private_conversation);
      sKeys.put("layout/activity_secret_chat_0", com.obrazo.capitalmanagement.R.layout.activity_secret_chat);
      sKeys.put("layout/activity_simple_input_0", com.obrazo.capitalmanagement.R.layout.activity_simple_input);
      sKeys.put("layout/activity_single_search_0", com.obrazo.capitalmanagement.R.layout.activity_single_search);
      sKeys.put("layout/activity_sub_conversation_0", com.obrazo.capitalmanagement.R.layout.activity_sub_conversation);
      sKeys.put("layout/common_communicate_0", com.obrazo.capitalmanagement.R.layout.common_communicate);
      sKeys.put("layout/common_conversation_title_bar_0", com.obrazo.capitalmanagement.R.layout.common_conversation_title_bar);
      sKeys.put("layout/common_empty_view_0", com.obrazo.capitalmanagement.R.layout.common_empty_view);
      sKeys.put("layout/common_knowledge_details_content_0", com.obrazo.capitalmanagement.R.layout.common_knowledge_details_content);
      sKeys.put("layout/common_title_bar_0", com.obrazo.capitalmanagement.R.layout.common_title_bar);
      sKeys.put("layout/dialog_comment_0", com.obrazo.capitalmanagement.R.layout.dialog_comment);
      sKeys.put("layout/dialog_comment_operation_0", com.obrazo.capitalmanagement.R.layout.dialog_comment_operation);
      sKeys.put("layout/dialog_common_picker_0", com.obrazo.capitalmanagement.R.layout.dialog_common_picker);
      sKeys.put("layout/dialog_data_picker_0", com.obrazo.capitalmanagement.R.layout.dialog_data_picker);
      sKeys.put("layout/dialog_publish_knowledge_type_0", com.obrazo.capitalmanagement.R.layout.dialog_publish_knowledge_type);
      sKeys.put("layout/dialog_recognizer_0", com.obrazo.capitalmanagement.R.layout.dialog_recognizer);
      sKeys.put("layout/dialog_reply_alert_0", com.obrazo.capitalmanagement.R.layout.dialog_reply_alert);
      sKeys.put("layout/footer_check_rules_0", com.obrazo.capitalmanagement.R.layout.footer_check_rules);
      sKeys.put("layout/footer_watch_more_0", com.obrazo.capitalmanagement.R.layout.footer_watch_more);
      sKeys.put("layout/fragment_tirple_search_0", com.obrazo.capitalmanagement.R.layout.fragment_tirple_search);
      sKeys.put("layout/header_advisory_sort_0", com.obrazo.capitalmanagement.R.layout.header_advisory_sort);
      sKeys.put("layout/header_answer_details_0", com.obrazo.capitalmanagement.R.layout.header_answer_details);
      sKeys.put("layout/header_capital_vision_0", com.obrazo.capitalmanagement.R.layout.header_capital_vision);
      sKeys.put("layout/header_case_details_0", com.obrazo.capitalmanagement.R.layout.header_case_details);
      sKeys.put("layout/header_catalog_0", com.obrazo.capitalmanagement.R.layout.header_catalog);
      sKeys.put("layout/header_communicate_0", com.obrazo.capitalmanagement.R.layout.header_communicate);
      sKeys.put("layout/header_forward2new_conversation_0", com.obrazo.capitalmanagement.R.layout.header_forward2new_conversation);
      sKeys.put("layout/header_get_book_0", com.obrazo.capitalmanagement.R.layout.header_get_book);
      sKeys.put("layout/header_homepage_0", com.obrazo.capitalmanagement.R.layout.header_homepage);
      sKeys.put("layout/header_homepage_grids_0", com.obrazo.capitalmanagement.R.layout.header_homepage_grids);
      sKeys.put("layout/header_homepage_search_result_0", com.obrazo.capitalmanagement.R.layout.header_homepage_search_result);
      sKeys.put("layout/header_listed_company_sort_0", com.obrazo.capitalmanagement.R.layout.header_listed_company_sort);
      sKeys.put("layout/header_message_0", com.obrazo.capitalmanagement.R.layout.header_message);
      sKeys.put("layout/header_my_controllers_sort_0", com.obrazo.capitalmanagement.R.layout.header_my_controllers_sort);
      sKeys.put("layout/header_my_vip_0", com.obrazo.capitalmanagement.R.layout.header_my_vip);
      sKeys.put("layout/header_new_sort_0", com.obrazo.capitalmanagement.R.layout.header_new_sort);
      sKeys.put("layout/header_plan_details_0", com.obrazo.capitalmanagement.R.layout.header_plan_details);
      sKeys.put("layout/header_question_details_0", com.obrazo.capitalmanagement.R.layout.header_question_details);
      sKeys.put("layout/header_recyclerview_with_sort_0", com.obrazo.capitalmanagement.R.layout.header_recyclerview_with_sort);
      sKeys.put("layout/header_search_result_title_0", com.obrazo.capitalmanagement.R.layout.header_search_result_title);
      sKeys.put("layout/header_selection_text_0", com.obrazo.capitalmanagement.R.layout.header_selection_text);
      sKeys.put("layout/header_sort_0", com.obrazo.capitalmanagement.R.layout.header_sort);
      sKeys.put("layout/header_sub_comment_0", com.obrazo.capitalmanagement.R.layout.header_sub_comment);
      sKeys.put("layout/header_subscription_sort_0", com.obrazo.capitalmanagement.R.layout.header_subscription_sort);
      sKeys.put("layout/header_tab_filter_0", com.obrazo.capitalmanagement.R.layout.header_tab_filter);
      sKeys.put("layout/item_chat_group_member_0", com.obrazo.capitalmanagement.R.layout.item_chat_group_member);
      sKeys.put("layout/item_chat_user_add_0", com.obrazo.capitalmanagement.R.layout.item_chat_user_add);
      sKeys.put("layout/item_chat_user_info_0", com.obrazo.capitalmanagement.R.layout.item_chat_user_info);
      sKeys.put("layout/item_chat_user_remove_0", com.obrazo.capitalmanagement.R.layout.item_chat_user_remove);
      sKeys.put("layout/item_friend_with_state_button_0", com.obrazo.capitalmanagement.R.layout.item_friend_with_state_button);
      sKeys.put("layout/item_friends_book_subtitle_0", com.obrazo.capitalmanagement.R.layout.item_friends_book_subtitle);
      sKeys.put("layout/item_gallery_0", com.obrazo.capitalmanagement.R.layout.item_gallery);
      sKeys.put("layout/item_photo_view_0", com.obrazo.capitalmanagement.R.layout.item_photo_view);
      sKeys.put("layout/item_search_conversation_result_0", com.obrazo.capitalmanagement.R.layout.item_search_conversation_result);
      sKeys.put("layout/item_search_group_result_0", com.obrazo.capitalmanagement.R.layout.item_search_group_result);
      sKeys.put("layout/item_search_message_result_0", com.obrazo.capitalmanagement.R.layout.item_search_message_result);
      sKeys.put("layout/item_sketch_photo_view_0", com.obrazo.capitalmanagement.R.layout.item_sketch_photo_view);
      sKeys.put("layout/item_square_photo_0", com.obrazo.capitalmanagement.R.layout.item_square_photo);
      sKeys.put("layout/item_sub_comment_text_0", com.obrazo.capitalmanagement.R.layout.item_sub_comment_text);
      sKeys.put("layout/item_sub_title_0", com.obrazo.capitalmanagement.R.layout.item_sub_title);
      sKeys.put("layout/popup_choose_amount_0", com.obrazo.capitalmanagement.R.layout.popup_choose_amount);
      sKeys.put("layout/popup_fundraising_progress_hint_0", com.obrazo.capitalmanagement.R.layout.popup_fundraising_progress_hint);
      sKeys.put("layout/popup_m_and_a_more_0", com.obrazo.capitalmanagement.R.layout.popup_m_and_a_more);
      sKeys.put("layout/popup_plan_amount_hint_0", com.obrazo.capitalmanagement.R.layout.popup_plan_amount_hint);
      sKeys.put("layout/popup_publish_type_0", com.obrazo.capitalmanagement.R.layout.popup_publish_type);
      sKeys.put("layout/popup_stock_quote_0", com.obrazo.capitalmanagement.R.layout.popup_stock_quote);
      sKeys.put("layout/rc_item_custom_object_message_0", com.obrazo.capitalmanagement.R.layout.rc_item_custom_object_message);
      sKeys.put("layout/rc_item_take_order_message_0", com.obrazo.capitalmanagement.R.layout.rc_item_take_order_message);
      sKeys.put("layout/view_press_to_recognizer_0", com.obrazo.capitalmanagement.R.layout.view_press_to_recognizer);
      // These last two keys sit out of name order, like their local ids 78 and 79. A HashMap does
      // not depend on insertion order, so their position here has no effect on getLayoutId.
      sKeys.put("layout/header_video_details_0", com.obrazo.capitalmanagement.R.layout.header_video_details);
      sKeys.put("layout/dialog_edit_course_part_title_0", com.obrazo.capitalmanagement.R.layout.dialog_edit_course_part_title);
    }
  }
}
