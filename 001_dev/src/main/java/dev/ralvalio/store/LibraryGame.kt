package dev.ralvalio.store

import kotlinx.serialization.Serializable

/** One launchable title (a library/backup row). [meta] is string-only. */
@Serializable
data class LibraryGame(
    val store: Store,
    val id: String,
    val name: String,
    val imageUrl: String? = null,
    val meta: Map<String, String> = emptyMap(),
) {
    /** Cross-store key "<STORE>:<id>". */
    val key: String get() = "${store.name}:$id"

    /** The Steam app id this entry installs, if it's a Steam title with a numeric id. */
    val steamAppId: Int? get() = if (store == Store.STEAM) id.toIntOrNull() else null

    /** True when `meta["placeholder"]` is "true". */
    val isPlaceholder: Boolean get() = meta["placeholder"] == "true"

    /** True when `meta["unowned"]` is "true". */
    val isUnowned: Boolean get() = meta["unowned"] == "true"

    /** A short label for the card/detail header: the store name, or — for Backup
     *  games — the label of the system in `meta["system"]`. */
    val badge: String get() = if (store == Store.BACKUP) Systems.label(meta["system"]) else store.label

    /** Branch ids from the comma-separated `meta["branches"]`. */
    val branches: List<String> get() = meta["branches"]?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
}
