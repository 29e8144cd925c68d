package com.jy.recorder.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of ListUserFans / ListUserFollowHe: the users in the list, each with how the current user
 * relates to them.
 */
public class ListUserFansResponse {
    private List<ListUserFansItemsBean> ListUserFansItems;

    public List<ListUserFansItemsBean> getListUserFansItems() {
        return ListUserFansItems;
    }

    public static class ListUserFansItemsBean implements MultiItemEntity {
        private String NickName;
        private String UserHeadeImg;
        private String UserCommit;
        private String UserUnionId;
        private int ProductId;
        private int CurrentUserIsFollow;
        private int IsFollowEachOther;

        public String getNickName() {
            return NickName;
        }

        public String getUserHeadeImg() {
            return UserHeadeImg;
        }

        public String getUserCommit() {
            return UserCommit;
        }

        public String getUserUnionId() {
            return UserUnionId;
        }

        public int getProductId() {
            return ProductId;
        }

        public int getCurrentUserIsFollow() {
            return CurrentUserIsFollow;
        }

        public void setCurrentUserIsFollow(int currentUserIsFollow) {
            CurrentUserIsFollow = currentUserIsFollow;
        }

        public void setIsFollowEachOther(int isFollowEachOther) {
            IsFollowEachOther = isFollowEachOther;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
