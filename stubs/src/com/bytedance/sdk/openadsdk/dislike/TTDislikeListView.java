// Stand-in for the Pangle (TT) ad SDK, which no registry serves: the list of dislike reasons that the
// layout of com/cmcm/cmgame/ad/DislikeDialog names; a plain ListView.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {
    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
