// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the presenter of the recently-played row.
package com.cmcm.cmgame.cube.recentplay;

import com.cmcm.cmgame.common.presenter.ItemPresenter;

public class RecentPlayPresenter extends ItemPresenter<RecentPlayViewHolder> {
    public RecentPlayPresenter(RecentPlayViewHolder view) { super(view); }
}
