package com.comm.callbackimp;

/**
 * 读写器回调: execute 收串口0的帧 {数据段十六进制, 命令码(十进制)}, execute2/execute3 收串口1/2的原始数据 {十六进制}
 */
public interface CallBack {
    /**
     * Arguments arrive untyped, so implementations must cast each one in the order described
     * above.
     */
    void execute(Object... params);

    void execute2(Object... params);

    void execute3(Object... params);
}
