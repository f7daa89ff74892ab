/*
 * Loads the bundled credits registry at construction with every repo key lower-cased, then answers
 * each lookup by following an optional forkOf redirect to the upstream and building a PortCredit
 * from it.
 */
package dev.ralvalio.ports

import android.content.Context

/**
 * Looks up the [PortCredit] of a repo in the credits registry. Repo names
 * are matched case-insensitively.
 */
class CreditsRepository(private val repos: Map<String, RepoCredits>) {

    constructor(context: Context) : this(
        parse(context.assets.open("credits.json").use { it.readBytes().decodeToString() }),
    )

    /**
     * The credit for a repo. If the repo's own entry names a `forkOf`
     * upstream, the upstream is credited instead: author, GitHub link and
     * donate links all come from the upstream. Only https donate links are kept.
     */
    fun forRepo(repo: String): PortCredit {
        val own = repos[repo.lowercase()]
        val resolved = own?.forkOf ?: repo
        // Only one redirect is followed: for a fork, the upstream's own entry supplies the donate
        // links, and an upstream missing from the registry yields none.
        val entry = if (own?.forkOf != null) repos[resolved.lowercase()] else own
        val links = (entry?.donate ?: emptyList()).filter { it.url.startsWith("https://") }
        return PortCredit(
            authorName = resolved.substringBefore('/'),
            githubUrl = "https://github.com/$resolved",
            forkOfUpstream = own?.forkOf != null,
            donateLinks = links,
        )
    }

    companion object {
        /**
         * Lower-casing the keys here is what lets forRepo match names case-insensitively.
         */
        fun parse(text: String): Map<String, RepoCredits> =
            portJson.decodeFromString(CreditsFile.serializer(), text)
                .repos
                .mapKeys { it.key.lowercase() }
    }
}
