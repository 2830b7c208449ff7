/*
 * One ad platform: loads by ids, reports through AdListener.
 */
package d.i.ads;

public interface AdSource2 {
    void loadAd(int requestCode, String appId, String codeId, String extra, AdListener listener);

    //广告平台类型
    int getSourceType();
}
