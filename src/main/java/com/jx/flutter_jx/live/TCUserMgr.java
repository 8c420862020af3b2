/*
 * Keeps the live user's id, nickname, avatar and cover in one eager singleton and logs that user
 * into MLVBLiveRoom. Both login methods pass mNickName and mUserAvatar as they are at call time,
 * so setters called later do not reach that login. login() stores the given id and only logs the
 * outcome; loginWithNetUserSig() uses the stored id and posts a PullFlow event on success. Neither
 * returns a result to its caller.
 */
package com.jx.flutter_jx.live;

import com.jx.flutter_jx.base.App;
import com.jx.flutter_jx.live.bean.PullFlow;
import com.jx.flutter_jx.utils.JXUtils;
import com.welvitra.IMLVBLiveRoomListener;
import com.welvitra.MLVBLiveRoom;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播用户: 保存当前身份(id, 昵称, 头像, 封面)并登录直播房间服务。
 * 登录不等待结果, 之后的房间操作按顺序排在登录之后执行。
 */
public class TCUserMgr {

    /**
     * Created when the class loads; getInstance() always returns this one object.
     */
    private static final TCUserMgr instance = new TCUserMgr();

    private String mUserId;
    private String mNickName;
    private String mUserAvatar;
    private String mCoverPic;

    private TCUserMgr() {
    }

    public static TCUserMgr getInstance() {
        return instance;
    }

    public void setmUserId(String userId) {
        mUserId = userId;
    }

    public void setmNickName(String nickName) {
        mNickName = nickName;
    }

    public void setmUserAvatar(String userAvatar) {
        mUserAvatar = userAvatar;
    }

    public String getmUserAvatar() {
        return mUserAvatar;
    }

    public void setmCoverPic(String coverPic) {
        mCoverPic = coverPic;
    }

    /**
     * 以 userId 登录直播房间服务
     *
     * @param account 发起登录的账号(租户或手机号), 只记入日志
     */
    public void login(String userId, String account) {
        // Stored before the call, so mUserId holds the new id even when login fails.
        mUserId = userId;
        MLVBLiveRoom.sharedInstance(App.getContext()).login(userId, mNickName, mUserAvatar,
                new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        JXUtils.mLog("直播登录失败：" + account + "==" + errInfo);
                    }

                    @Override
                    public void onSuccess() {
                        JXUtils.mLog("直播登录成功：" + account + "==" + userId);
                    }
                });
    }

    /**
     * 以设置好的 userId 登录直播房间服务, 成功后发出 PullFlow 事件, 助手界面据此进入房间拉流
     *
     * @param account 发起登录的账号
     */
    public void loginWithNetUserSig(String account, String password) {
        // Uses mUserId as last set by setmUserId or login().
        MLVBLiveRoom.sharedInstance(App.getContext()).login(mUserId, mNickName, mUserAvatar,
                new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        // Failure is only logged, so no PullFlow is posted.
                        JXUtils.mLog("直播登录失败：" + account + "==" + errInfo);
                    }

                    @Override
                    public void onSuccess() {
                        // Posted from the callback's thread; each subscriber's thread mode decides
                        // where it runs.
                        EventBus.getDefault().post(new PullFlow());
                    }
                });
    }
}
