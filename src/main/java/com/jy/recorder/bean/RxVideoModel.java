/*
 * Carries one video change, UPDATE, DELETE or ADD, together with the changed VideoModel over the
 * shared EventBus. Senders pass it to save. Listeners get it through subscribe, keep the
 * Subscription for unsubscribe, and call applyOperation on their own list to mirror the change.
 */
package com.jy.recorder.bean;

import android.text.TextUtils;

import com.jy.recorder.utils.EventBus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 视频变化的model
 */

public class RxVideoModel {
    private VideoModel videoModel;
    private Operator operator;

    public static Subscription subscribe(Action1<RxVideoModel> onNext) {
        return EventBus.getInstance().toObservable(RxVideoModel.class).subscribe(onNext);
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null) subscription.unsubscribe();
    }

    public static void save(RxVideoModel rxVideoModel) {
        EventBus.getInstance().post(rxVideoModel);
    }

    public RxVideoModel(VideoModel videoModel, Operator operator) {
        this.videoModel = videoModel;
        this.operator = operator;
    }

    public enum Operator {
        UPDATE, DELETE, ADD
    }


    /**
     * Returns false and leaves the list alone when the list is null or empty or no video is
     * attached, so an ADD to an empty list adds nothing.
     */
    public boolean applyOperation(List videoModels) {
        if (videoModels == null || videoModels.isEmpty() || videoModel == null) {
            return false;
        }
        switch (operator) {
            case UPDATE:
                return updateItems(videoModels);
            case DELETE:
                return deleteItems(videoModels);
            case ADD:
                return addItems(videoModels);
            default:
                return false;
        }
    }

    /**
     * Acts only if the operator is in the array; for example, with {DELETE}, an UPDATE event
     * returns false.
     */
    public boolean applyOperationFor(List videoModels, Operator[] operators) {
        for (Operator operator1 : operators) {
            if (operator == operator1) return applyOperation(videoModels);
        }
        return false;
    }

    private boolean updateItems(List items) {
        boolean result = false;
        for (int i = 0; i < items.size(); i++) {
            if (videoModel.equals(items.get(i))) {
                ((VideoModel) items.get(i)).setCommitCount(videoModel.getCommitCount());
                ((VideoModel) items.get(i)).setStarcount(videoModel.getStarcount());
                ((VideoModel) items.get(i)).setClickcount(videoModel.getClickcount());
                ((VideoModel) items.get(i)).setIsStar(videoModel.getIsStar());
                ((VideoModel) items.get(i)).setFollowHe(videoModel.isFollowHe());
                result = true;
            }
            // Runs for every VideoModel with the same owner id. For example, if two items belong
            // to u1 and only one matches by filekey, both get the new follow flag, but only the
            // match sets the result.
            if (items.get(i) instanceof VideoModel && TextUtils.equals(videoModel.getUserUnionId(), ((VideoModel) items.get(i)).getUserUnionId()))
                ((VideoModel) items.get(i)).setFollowHe(videoModel.isFollowHe());
        }
        return result;
    }

    private boolean deleteItems(List items) {
        // List.remove uses VideoModel.equals, so the first item with the same filekey is dropped.
        return items.remove(videoModel);
    }

    private boolean addItems(List items) {
        return items.add(videoModel);
    }
}
