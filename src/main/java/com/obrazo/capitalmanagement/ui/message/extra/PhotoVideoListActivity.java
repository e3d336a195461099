/*
 * Shows the image and short-video messages of one conversation in a four-column grid grouped under
 * headers, and opens a tapped item in PhotoVideoActivity with a shared-element transition. The
 * conversation comes either from a Message extra or from two intent arguments. A Message extra is
 * shown at once and then extended in both directions around its sent time. With intent arguments,
 * loading starts from the current time and goes toward earlier messages. getHistory fetches pages
 * of up to 50 messages, filters them into MediaInfo items and hands them to addData, which
 * prepends or appends them; scrolling to either edge requests the next page from that side.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.DeleteMessageEvent;
import com.obrazo.capitalmanagement.common.adapter.binding_adapter.CommonBindingAdapter;
import com.obrazo.capitalmanagement.databinding.ActivityPhotoVideoListBinding;
import com.obrazo.capitalmanagement.databinding.ItemGalleryBinding;
import com.obrazo.capitalmanagement.im.model.MediaInfo;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 图片视频列表
 */
public class PhotoVideoListActivity extends BaseActivity {
    private Context context;
    private ActivityPhotoVideoListBinding binding;
    private PhotoVideoListAdapter galleryAdapter;
    /**
     * Rong object names passed to every history query, so only image and sight messages come back.
     */
    private ArrayList<String> objectTypes;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private int mCurrentMessageId;
    private MessageContent mCurrentMessage;
    /**
     * The message passed in the intent, or null when the screen was opened with conversation
     * arguments; onSuccess checks it before showing the empty state.
     */
    private Message mMessage;
    /**
     * Cleared after the first successful fetch; while it is still true, an empty FRONT result with
     * no seed message shows the empty-state text.
     */
    protected boolean isFirstTimeLoad = true;
    private int padding;

    public PhotoVideoListActivity(int layoutId) {
        super(layoutId);
    }

    /**
     * The layout is set through data binding in onCreate, so the id handed to the base class here
     * is 0.
     */
    public PhotoVideoListActivity() {
        this(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_video_list);
        binding.titleBar.tvTitle.setText(R.string.photo_and_video);
        binding.titleBar.setPresenter(v -> onBackPressed());

        // initList must run first, because initDate may call galleryAdapter.addItem and
        // getHistory, which both need the adapter created there.
        initList();
        initDate();
    }

    private void initList() {
        galleryAdapter = new PhotoVideoListAdapter(context);
        // The tapped item is read from the grouped data by group and child position, the same
        // structure the adapter draws its cells from.
        galleryAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // media type 0 is a photo, anything else a video
            if (galleryAdapter.getGroupedData().get(groupPosition).second.get(childPosition).getMediaType() == 0) {
                Intent intent = new Intent(context, PhotoVideoActivity.class);
                intent.setPackage(getPackageName());
                intent.putExtra("message", galleryAdapter.getGroupedData().get(groupPosition).second.get(childPosition).getMessage());
                // The thumbnail view is shared under the name "photo"; for videos the play icon is
                // also shared as "start", so both animate into PhotoVideoActivity.
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(this, ((ItemGalleryBinding) holder.getBinding()).sdvPhoto, "photo").toBundle());
            } else {
                Intent intent = new Intent(context, PhotoVideoActivity.class);
                intent.setPackage(getPackageName());
                intent.putExtra("message", galleryAdapter.getGroupedData().get(groupPosition).second.get(childPosition).getMessage());
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this,
                        new Pair<View, String>(((ItemGalleryBinding) holder.getBinding()).sdvPhoto, "photo"),
                        new Pair<View, String>(((ItemGalleryBinding) holder.getBinding()).ivPlay, "start")).toBundle());
            }
        });
        // Four media cells per row.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(context, 4, galleryAdapter);
        binding.rvMedia.setLayoutManager(layoutManager);
        binding.rvMedia.setAdapter(galleryAdapter);
        binding.rvMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging needs the first or last item's sent time as its reference, so nothing is
                // requested until at least one item exists.
                if (galleryAdapter.getRealItemCount() == 0) {
                    return;
                }
                // At the bottom, fetch messages after the last item of the flat list; at the top,
                // fetch messages before the first. Both checks can pass in one event when all
                // content fits on the screen.
                if (!recyclerView.canScrollVertically(1)) {
                    getHistory(galleryAdapter.getItem(galleryAdapter.getRealItemCount() - 1).getMessage().getSentTime(), RongCommonDefine.GetMessageDirection.BEHIND);
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    getHistory(galleryAdapter.getItem(0).getMessage().getSentTime(), RongCommonDefine.GetMessageDirection.FRONT);
                }
            }
        });

    }

    private void initDate() {
        objectTypes = new ArrayList<>();
        // Rong object names of ImageMessage and SightMessage.
        objectTypes.add("RC:ImgMsg");
        objectTypes.add("RC:SightMsg");
        Message message = getIntent().getParcelableExtra("message");
        if (message == null) {
            // The first intent argument names the conversation type and is upper-cased to match
            // the enum constant; valueOf throws if it matches no type. The second argument is the
            // target id.
            mConversationType = Conversation.ConversationType.valueOf(getIntentArg(0).toUpperCase());
            mTargetId = getIntentArg(1);
            getHistory(System.currentTimeMillis(), RongCommonDefine.GetMessageDirection.FRONT);
        } else {
            mMessage = message;
            this.mCurrentMessage = message.getContent();
            mConversationType = message.getConversationType();
            mCurrentMessageId = message.getMessageId();
            mTargetId = message.getTargetId();
            // The seed item follows the same source rules as getHistory: an image's local URI when
            // set, else its remote URI; a video's local file when it exists on disk, else its
            // media URL.
            MediaInfo mediaInfo = null;
            if (mCurrentMessage instanceof ImageMessage) {
                mediaInfo = MediaInfo.obtainPhoto(mMessage, ((ImageMessage) mCurrentMessage).getThumUri(),
                        ((ImageMessage) mCurrentMessage).getLocalUri() == null ? ((ImageMessage) mCurrentMessage).getRemoteUri() : ((ImageMessage) mCurrentMessage).getLocalUri());
            }
            if (mCurrentMessage instanceof SightMessage) {
                mediaInfo = MediaInfo.obtainVideo(mMessage, ((SightMessage) mCurrentMessage).getThumbUri(),
                        isSightDownloaded(((SightMessage) mCurrentMessage)) ? ((SightMessage) mCurrentMessage).getLocalPath() : ((SightMessage) mCurrentMessage).getMediaUrl());
            }
            galleryAdapter.addItem(mediaInfo);
            // Load around the seed in both directions; each callback prepends or appends its own
            // batch independently.
            getHistory(mMessage.getSentTime(), RongCommonDefine.GetMessageDirection.FRONT);
            getHistory(mMessage.getSentTime(), RongCommonDefine.GetMessageDirection.BEHIND);
        }
    }

    private void getHistory(long sendTime, RongCommonDefine.GetMessageDirection direction) {
        // Requests at most 50 image and sight messages before (FRONT) or after (BEHIND) sendTime.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, objectTypes, sendTime, 50, direction, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                binding.progress.setVisibility(View.GONE);
                // The empty-state text appears only when the very first result is empty, no seed
                // message exists, and the query was FRONT; an empty BEHIND result never shows it.
                if (messages == null || messages.isEmpty()) {
                    if (isFirstTimeLoad && mMessage == null) {
                        if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                            binding.tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Cleared on every success, empty or not, so later empty pages at the list edges
                // leave the screen unchanged.
                isFirstTimeLoad = false;

                ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
                if (messages != null && !messages.isEmpty()) {
                    // FRONT pages are reversed before conversion and then prepended as one block
                    // by addData.
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                        Collections.reverse(messages);
                    }

                    for (int i = 0; i < messages.size(); i++) {
                        Message item = messages.get(i);
                        if (item.getContent() instanceof ImageMessage) {
                            // Messages whose content reports isDestruct are left out, and so are
                            // videos still being sent; an item is added only when it has both a
                            // thumbnail and a media URI.
                            if (item.getContent().isDestruct()) {
                                continue;
                            }

                            ImageMessage imageMessage = (ImageMessage) item.getContent();
                            // The local copy is preferred over the remote one.
                            Uri uri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
                            if (imageMessage.getThumUri() != null && uri != null) {
                                mediaInfos.add(MediaInfo.obtainPhoto(item, imageMessage.getThumUri(), uri));
                            }
                        }

                        if (item.getContent() instanceof SightMessage) {
                            if (item.getContent().isDestruct()) {
                                continue;
                            }

                            if (item.getSentStatus() == Message.SentStatus.SENDING) {
                                continue;
                            }

                            SightMessage sightMessage = (SightMessage) item.getContent();
                            // The local path is used only when isSightDownloaded finds the file on
                            // disk; otherwise the remote media URL.
                            Uri uri = isSightDownloaded(sightMessage) ? sightMessage.getLocalPath() : sightMessage.getMediaUrl();
                            if (sightMessage.getThumbUri() != null && uri != null) {
                                mediaInfos.add(MediaInfo.obtainVideo(item, sightMessage.getThumbUri(), uri));
                            }
                        }
                    }
                }
                if (mediaInfos.size() > 0) {
                    // FRONT pages go to the head of the list and BEHIND pages to the tail.
                    addData(mediaInfos, direction.equals(RongCommonDefine.GetMessageDirection.FRONT));
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                        // After a prepend, scroll to the adapter position equal to the number of
                        // new items; that count covers items only and not group headers.
                        binding.rvMedia.scrollToPosition(mediaInfos.size());
                    }
                    Logger.INSTANCE.d("onSuccess: " + galleryAdapter.getItemCount());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failure only hides the progress bar and logs it; the next edge scroll is what
                // asks again.
                binding.progress.setVisibility(View.GONE);
                Logger.INSTANCE.d("onError: " + e);
            }
        });
    }

    /**
     * 给 RecyclerView 添加数据
     *
     * @param list           数据源
     * @param isHistoryEntry true, 表示向前加载的更早消息, 插入到列表头部。
     *                       false, 表示向后加载的消息, 追加到列表末尾。
     */
    public void addData(ArrayList<MediaInfo> list, boolean isHistoryEntry) {
        if (list == null || list.size() == 0) {
            return;
        }

        // An empty adapter takes the whole batch in order, whatever the direction.
        if (galleryAdapter.getRealItemCount() == 0) {
            galleryAdapter.addItems(list);
        } else {
            // Only the batch's first message id is checked. If it is already shown, the whole
            // batch is dropped even when later entries are new; for example, a batch with ids 7,
            // 8, 9 where 7 is present adds nothing.
            if (isHistoryEntry && !isDuplicate(list.get(0).getMessage().getMessageId())) {
                galleryAdapter.addItemsToPosition(0, list);
            } else if (!isDuplicate(list.get(0).getMessage().getMessageId())) {
                galleryAdapter.addItemsToPosition(galleryAdapter.getRealItemCount(), list);
            }
        }
    }

    /**
     * Linear scan of the flat item list, so its cost grows with the number of loaded items.
     */
    private boolean isDuplicate(int messageId) {
        for (MediaInfo msg : galleryAdapter.getDatas()) {
            if (msg.getMessage().getMessageId() == messageId) {
                return true;
            }
        }
        return false;
    }

    private boolean isSightDownloaded(SightMessage sightMessage) {
        if (sightMessage.getLocalPath() == null || TextUtils.isEmpty(sightMessage.getLocalPath().toString())) {
            return false;
        }

        String path = sightMessage.getLocalPath().toString();
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }

        File file = new File(path);
        return file.exists();
    }

    /**
     * EventBus subscriber that removes the deleted message's item. If that item is not in the
     * list, getAdapterPosition returns -1, which removeItem ignores.
     */
    @Subscribe
    public void onMessageDelete(DeleteMessageEvent deleteMessageEvent) {
        galleryAdapter.removeItem(getAdapterPosition(deleteMessageEvent.getMessage()));
    }


    /**
     * Returns an index into the adapter's flat item list, not a position in the grouped view,
     * which is what removeItem expects.
     */
    private int getAdapterPosition(Message deleteMessage) {
        for (int i = 0; i < galleryAdapter.getRealItemCount(); i++) {
            if (galleryAdapter.getItem(i).getMessage().getMessageId() == deleteMessage.getMessageId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binding adapter for a flat gallery whose items share a sticky header when their sticky
     * header ids match. A tap opens PhotoVideoActivity as in initList, but a photo shares the
     * whole item view rather than only the thumbnail.
     */
    public class GalleryAdapter extends CommonBindingAdapter<MediaInfo> implements StickyRecyclerHeadersAdapter {

        public GalleryAdapter(Context context) {
            super(context, R.layout.item_gallery);
            setOnItemClickListener((view, holder, position) -> {
                // media type 0 is a photo, anything else a video
                if (getItem(position).getMediaType() == 0) {
                    Intent intent = new Intent(view.getContext(), PhotoVideoActivity.class);
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra("message", getItem(position).getMessage());
                    // The view's context must be an Activity for the scene transition; the cast
                    // throws otherwise.
                    view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, "photo").toBundle());
                } else {
                    Intent intent = new Intent(view.getContext(), PhotoVideoActivity.class);
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra("message", getItem(position).getMessage());
                    Pair<View, String> pair1 = new Pair<>(view.findViewById(R.id.sdv_photo), "photo");
                    Pair<View, String> pair2 = new Pair<>(view.findViewById(R.id.iv_play), "start");
                    view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), pair1, pair2).toBundle());
                }
            });
        }

        @Override
        public long getHeaderId(int position) {
            // Positions past the end get header id -1 instead of failing in getItem.
            if (position >= getItemCount()) return -1;
            return getItem(position).getStickyHeaderId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_book_subtitle, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setBackgroundColor(Color.WHITE);
            textView.setText(getItem(position).getStickyHeaderTitle());
        }


    }
}
