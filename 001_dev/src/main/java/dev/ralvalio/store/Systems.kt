/*
 * Holds the fixed table of console systems and builds three lookup maps from it once, on first use
 * of the object: by code, by catalog name and by file extension. Callers pass a code stored on a
 * library entry to get, label or isDisc, while scans resolve catalog names and file extensions to
 * a system. A null or unknown code yields null from get, which label turns into "Backup" and
 * isDisc into false.
 */
package dev.ralvalio.store

/**
 * Single source of truth for console systems. A system is pure data: lookups
 * by code, catalog name and file extension all derive from the list, and an
 * unknown code renders as "Backup" (see [label]).
 */
object Systems {
    /**
     * Codes, catalog names and extensions must each be unique across this list, because the maps
     * below are built with associateBy and toMap, where a later duplicate silently replaces an
     * earlier one. For example, listing "gb" again under another system would send every .gb file
     * to that system.
     */
    val all: List<ConsoleSystem> = listOf(
        ConsoleSystem("nes", "NES", 0xFF8B1E1E,
            listOf("Nintendo Entertainment System", "Family Computer Disk System"),
            listOf("nes", "fds")),
        ConsoleSystem("snes", "SNES", 0xFF4B3C8C, listOf("Super Nintendo"),
            listOf("sfc", "smc")),
        ConsoleSystem("n64", "N64", 0xFF1E3A5F, listOf("Nintendo 64"),
            listOf("z64", "v64", "n64")),
        ConsoleSystem("gc", "GameCube", 0xFF4A3A8A, listOf("GameCube", "Nintendo GameCube"),
            listOf("rvz", "gcm"), true),
        ConsoleSystem("wii", "Wii", 0xFF5A6A78, listOf("Wii"),
            listOf("wbfs", "wad"), true),
        ConsoleSystem("wiiu", "Wii U", 0xFF1F6E8C, listOf("Wii U"),
            listOf("wua", "wux", "rpx"), true),
        ConsoleSystem("switch", "Switch", 0xFF7A1F2B, listOf("Nintendo Switch", "Nintendo Switch 2"),
            listOf("nsp", "xci"), true),
        ConsoleSystem("gb", "Game Boy", 0xFF5C6B2E, listOf("Game Boy"),
            listOf("gb")),
        ConsoleSystem("gbc", "GBC", 0xFF6A3A7A, listOf("Game Boy Color"),
            listOf("gbc")),
        ConsoleSystem("gba", "GBA", 0xFF3A3F8C, listOf("Game Boy Advance"),
            listOf("gba")),
        ConsoleSystem("nds", "DS", 0xFF4A4F57, listOf("Nintendo DS", "Nintendo DSi"),
            listOf("nds")),
        ConsoleSystem("3ds", "3DS", 0xFF8C2A2A, listOf("Nintendo 3DS"),
            listOf("3ds", "cci", "cia")),
        ConsoleSystem("ps1", "PS1", 0xFF3E4A59, listOf("PlayStation"),
            listOf("cue", "pbp"), true),
        ConsoleSystem("ps2", "PS2", 0xFF1E2F6E, listOf("PlayStation 2"),
            disc = true),
        ConsoleSystem("psp", "PSP", 0xFF2E2E2E, listOf("PlayStation Portable"),
            listOf("cso"), true),
        ConsoleSystem("vita", "PS Vita", 0xFF1F3A6E, listOf("PlayStation Vita"),
            listOf("vpk"), true),
        ConsoleSystem("ps4", "PS4", 0xFF14306B, listOf("PlayStation 4"),
            listOf("pkg"), true),
        ConsoleSystem("xbox", "Xbox", 0xFF2F5E1E, listOf("Xbox"),
            listOf("xbe"), true),
        ConsoleSystem("x360", "Xbox 360", 0xFF3C7A1E, listOf("Xbox 360"),
            listOf("xex"), true),
        ConsoleSystem("md", "Mega Drive", 0xFF2A2A6E, listOf("Sega Mega Drive / Genesis"),
            listOf("md", "gen", "smd")),
        ConsoleSystem("32x", "32X", 0xFF6E2A2A, listOf("Sega 32X"),
            listOf("32x")),
        ConsoleSystem("segacd", "Sega CD", 0xFF2A4A6E, listOf("Sega CD / Mega-CD"),
            disc = true),
        ConsoleSystem("saturn", "Saturn", 0xFF3A3A3A, listOf("Sega Saturn"),
            disc = true),
        ConsoleSystem("dc", "Dreamcast", 0xFFB0561E, listOf("Dreamcast"),
            listOf("gdi", "cdi"), true),
        ConsoleSystem("arcade", "Arcade", 0xFF6E1E5A, listOf("Arcade")),
    )

    private val byCode = all.associateBy { it.code }
    /**
     * Catalog lookup is an exact, case-sensitive match, so a name that differs only in case, such
     * as "Nintendo Gamecube", finds nothing.
     */
    private val byCatalog: Map<String, ConsoleSystem> =
        all.flatMap { sys -> sys.catalogNames.map { it to sys } }.toMap()
    /**
     * Extensions are stored as listed, so they must be lowercase to match the lowercased lookup in
     * forExtension.
     */
    private val byExt: Map<String, ConsoleSystem> =
        all.flatMap { sys -> sys.extensions.map { it to sys } }.toMap()

    /**
     * A null code returns null without consulting the map.
     */
    fun get(code: String?): ConsoleSystem? = code?.let { byCode[it] }

    /** Catalog system name → system; see [ConsoleSystem.catalogNames]. */
    fun forCatalog(name: String): ConsoleSystem? = byCatalog[name]

    /** File extension (no dot, any case) → system; see [ConsoleSystem.extensions]. */
    fun forExtension(ext: String): ConsoleSystem? = byExt[ext.lowercase()]

    /** Display label for a code stored on the library object. Unknown or
     * missing codes read as "Backup". */
    fun label(code: String?): String = get(code)?.label ?: "Backup"

    fun isDisc(code: String?): Boolean = get(code)?.disc ?: false
}
