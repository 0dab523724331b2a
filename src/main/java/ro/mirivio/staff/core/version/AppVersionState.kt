/*
 * Holds a version-check result and derives the banner, blocking and download flags from its status
 * and fields.
 */
package ro.mirivio.staff.core.version

data class AppVersionState(
    val status: AppVersionStatus = AppVersionStatus.Ok,
    val currentVersion: String? = null,
    val notes: String? = null,
    val downloadUrl: String? = null,
    val dismissedFor: String? = null,
    val unconfigured: Boolean = false,
    val testChannel: Boolean = false,
) {
    /**
     * Hidden when dismissedFor equals currentVersion, including when both are null, so a dismissal
     * lasts only until the version changes.
     */
    val showBanner: Boolean
        get() = status == AppVersionStatus.UpdateAvailable && dismissedFor != currentVersion

    val isBlocked: Boolean
        get() = status == AppVersionStatus.Blocked

    val canDownload: Boolean
        get() = !downloadUrl.isNullOrBlank()
}
