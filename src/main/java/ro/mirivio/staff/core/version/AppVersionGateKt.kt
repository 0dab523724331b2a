@file:JvmName("AppVersionGateKt")

package ro.mirivio.staff.core.version

/** Pure merge rule: a null dto (request failed) keeps the previous state. */
fun AppVersionState.merge(dto: AppVersionDto?): AppVersionState =
    if (dto == null) this
    else copy(
        status = AppVersionStatus.from(dto.status),
        currentVersion = dto.current_version,
        notes = dto.notes,
        downloadUrl = dto.download_url,
        isUnconfigured = dto.isUnconfigured,
        isTestChannel = dto.channel == "test",
    )
