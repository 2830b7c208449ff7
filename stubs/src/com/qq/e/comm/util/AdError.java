// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: error type of RewardVideoADListener.onError
// (the stand-in never fails, and the caller reads no member).
package com.qq.e.comm.util;

public class AdError {
}
