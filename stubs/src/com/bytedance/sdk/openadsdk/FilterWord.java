// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a reason the user can pick in the
// dislike dialog (com/cmcm/cmgame/ad/DislikeDialog), with optional second-level reasons.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface FilterWord {
    String getName();
    boolean hasSecondOptions();
    List<FilterWord> getOptions();
}
