package ro.mirivio.staff.core.push

/** Ține minte ultimul token FCM înregistrat la server. */
interface PushTokenStore {

    /** Ultimul token înregistrat; null = nimic înregistrat încă pe dispozitiv. */
    var lastRegistered: String?
}
