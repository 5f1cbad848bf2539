package app.clean.event;

/**
 * Names the list that a selection change came from; All covers every list at once.
 */
public enum CleanCategory {
    // 缓存
    Cache,
    // 文件
    File,
    // 广告
    Ads,
    // 全部
    All
}
