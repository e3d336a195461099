/*
 * Forwards a notification launch to ConversationActivity when the incoming URI's path contains
 * "conversation", passing the same URI and the indexMessageTime extra (0 if absent), then finishes
 * itself in every case.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.base.BaseActivity;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class NotificationTransitActivity extends BaseActivity {

    private String typeStr;
    private Conversation.ConversationType conversationType;

    public NotificationTransitActivity() {
        this(0);
    }

    public NotificationTransitActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty layout, shown only until the finish below.
        setContentView(R.layout.activity_empty);
        // Without data or a matching path nothing is started and the activity just closes.
        if (getIntent().getData() != null && getIntent().getData().
                getPath().contains("conversation")) {
            Uri uri = getIntent().getData();
            typeStr = uri.getLastPathSegment().toUpperCase(Locale.US);
            // valueOf throws for an unknown type segment before any activity starts; SYSTEM and
            // other types are forwarded the same way.
            conversationType = Conversation.ConversationType.valueOf(typeStr);
            if (conversationType == Conversation.ConversationType.SYSTEM) {
                Intent intent = new Intent(NotificationTransitActivity.this,
                        ConversationActivity.class);
                intent.setData(uri);
                intent.putExtra("indexMessageTime", getIntent().getLongExtra("indexMessageTime", 0));
                startActivity(intent);
            } else {
                Intent intent = new Intent(NotificationTransitActivity.this,
                        ConversationActivity.class);
                intent.setData(uri);
                intent.putExtra("indexMessageTime", getIntent().getLongExtra("indexMessageTime", 0));
                startActivity(intent);
            }
        }
        finish();
    }
}
