package com.welvitra;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welvitra.roomutil.commondef.AnchorInfo;

/**
 * 直播房间: 登录房间服务, 创建/进入/退出房间, 推流和拉流, 群消息。
 * 所有回调和 IMLVBLiveRoomListener 的事件都在主线程调用。
 */
public abstract class MLVBLiveRoom {

    /** 全局唯一的房间实例 */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /** 以 userId 登录房间服务, 之后的房间操作都以此身份进行 */
    public abstract void login(String userId, String userName, String userAvatar, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    /** 昵称和头像, 随每条消息发出 */
    public abstract void setSelfProfile(String userName, String userAvatar);

    public abstract void setListener(IMLVBLiveRoomListener listener);

    /** 创建房间并开始推流(推流地址由房间服务分配) */
    public abstract void createRoom(String roomId, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /** 以给定的推流地址创建房间并开始推流 */
    public abstract void startMeetingPush(String pushUrl, String roomId, String roomInfo, Integer liveId, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /** 作为观众(管理员)进入房间, 只收发消息 */
    public abstract void enterRoom(String roomId, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /** 进入房间并把直播流播放到 view 上 */
    public abstract void enterRoomShowView(String roomId, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /** 退出当前房间; 房间的创建者退出时房间解散 */
    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /** 向当前房间发送一条带类型的文本消息 */
    public abstract void sendRoomTextMsg(String message, int type, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void setTxLivePusher(TXLivePusher pusher);

    public abstract TXLivePusher getTXLivePusher();

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    /** 暂停推流(切到后台)时显示的图片 */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void switchCamera();

    /** 播放连麦主播的画面 */
    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    /** 答复连麦请求 */
    public abstract void responseJoinAnchor(String userId, boolean agree, String reason);
}
