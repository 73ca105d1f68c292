/*
 * Reacts to LiveData results for one recommended video bean, with kind choosing the branch; both
 * branches ignore the emitted value. Kind 0 posts a CollectChangedEvent on the default EventHub
 * for the bean's parent id with action 5. Any other kind sets the bean's follow enable flag to
 * true.
 */
package app.ui.listener;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Observer;

import bus.EventHub;

import com.lordarix.duanju.data.response.FollowVO;
import com.lordarix.duanju.data.response.RecommendVideoBean;

import events.CollectChangedEvent;

public final class RecommendObserver implements Observer {
    public final int kind;
    public final RecommendVideoBean bean;

    public RecommendObserver(int kind, RecommendVideoBean bean) {
        this.kind = kind;
        this.bean = bean;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                RecommendVideoBean this_apply = this.bean;
                EventHub eventHub = EventHub.getDefault();
                CollectChangedEvent collectChangedEvent = new CollectChangedEvent(this_apply.getParent_id(), false);
                // action is assigned before post, so subscribers receive the event with action 5
                // already set.
                collectChangedEvent.action = 5;
                eventHub.post(collectChangedEvent);
                return;
            }

            default: {
                RecommendVideoBean this_apply = this.bean;
                // A missing FollowVO or a missing enable flag makes this branch a no-op.
                FollowVO followVO = this_apply.getFollowVO();
                if (followVO != null) {
                    ObservableBoolean enable = followVO.getEnable();
                    if (enable != null) {
                        enable.set(true);
                    }
                }
                return;
            }
        }
    }
}
