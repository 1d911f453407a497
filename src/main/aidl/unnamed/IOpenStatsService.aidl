package unnamed;

interface IOpenStatsService {
    void reportOpenSuccess(String packageName, long time);

    void reportOpenFail(String packageName);
}
