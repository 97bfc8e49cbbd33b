package app.api;

/**
 * Remote side of the offline downloads (DownloadController); VideoProviderImpl holds it but calls
 * none of its methods, so it declares none.
 */
public interface Downloader {
}
