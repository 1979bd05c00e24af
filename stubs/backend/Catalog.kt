// Backend stand-in for tests (start: BackendStandIn.start() or bash scripts/backend-standin.sh, see README): catalog read from data.json —
// settings and versions, cities, onboarding, pages, languages, banners, food menu, films, cinemas,
// experiences, showtimes, offers.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class Showtime(
    val id: Int, val filmId: Int, val cinemaId: Int, val experienceId: Int,
    val layout: String, val start: LocalDateTime, val is3D: Boolean, val schedule: Int, val day: Int,
) {
    val isPast: Boolean get() = start.isBefore(LocalDateTime.now())
}

class Catalog(file: File) {
    val root: JsonObject = Json.parseToJsonElement(file.readText()) as JsonObject
    val today: LocalDate = LocalDate.now()
    val settings = root["settings"].o
    val rules = root["rules"].o
    fun rule(name: String): Double = rules[name].d ?: error("rules.$name missing in data.json")
    val cities = root["cities"].arr.map { it.o }
    val cinemas = root["cinemas"].arr.map { it.o }
    val films = root["films"].arr.map { it.o }
    val experiences = root["experiences"].arr.map { it.o }
    val offers = root["offers"].arr.map { it.o }
    val layouts = root["seatLayouts"].o

    /** Showtimes: each schedule's day offsets x times, computed from today at load. */
    val showtimes: List<Showtime> = root["schedules"].arr.flatMapIndexed { si, sch ->
        val s = sch.o
        s["days"].arr.flatMap { d ->
            s["times"].arr.mapIndexed { ti, t ->
                Showtime(
                    (si + 1) * 10000 + d.i!! * 100 + ti, s["filmId"].i!!, s["cinemaId"].i!!, s["experienceId"].i!!,
                    s["layout"].s!!, today.plusDays(d.i!!.toLong()).atTime(LocalTime.parse(t.s)), s["is3D"].b ?: false, si, d.i!!,
                )
            }
        }
    }

    fun city(id: Int?) = cities.firstOrNull { it["id"].i == id }
    fun cinema(id: Int?) = cinemas.firstOrNull { it["id"].i == id }
    fun film(id: Int?) = films.firstOrNull { it["id"].i == id }
    fun experience(id: Int?) = experiences.firstOrNull { it["id"].i == id }
    fun offer(id: String?) = offers.firstOrNull { it["id"].s == id }
    fun showtime(id: Int) = showtimes.firstOrNull { it.id == id }
    fun releaseDate(film: JsonObject): LocalDate = today.plusDays(film["releaseInDays"].i!!.toLong())
    fun filmType(film: JsonObject) = if (releaseDate(film).isAfter(today)) "COMING_SOON" else "SHOWING_NOW"
    fun offerEnd(offer: JsonObject): LocalDateTime = today.plusDays(offer["endInDays"].i!!.toLong()).atTime(23, 59, 59)

    /** Period of the day for the finder's timeDuration filter. */
    fun inPeriod(t: LocalDateTime, period: String?): Boolean = when (fold(period)) {
        "morning" -> t.hour in 6..11
        "afternoon" -> t.hour in 12..17
        "evening" -> t.hour in 18..23
        "aftermidnight" -> t.hour in 0..5
        else -> true
    }

    /** Showtimes narrowed by the usual query filters. */
    fun sessions(
        cityId: Int? = null, filmId: Int? = null, cinemaIds: List<Int> = emptyList(), experienceIds: List<Int> = emptyList(),
        date: LocalDate? = null, period: String? = null, filmIds: List<Int> = emptyList(), cinemaId: Int? = null,
    ) = showtimes.filter { st ->
        (cityId == null || cinema(st.cinemaId)!!["cityId"].i == cityId) &&
            (filmId == null || st.filmId == filmId) && (filmIds.isEmpty() || st.filmId in filmIds) &&
            (cinemaId == null || st.cinemaId == cinemaId) && (cinemaIds.isEmpty() || st.cinemaId in cinemaIds) &&
            (experienceIds.isEmpty() || st.experienceId in experienceIds) &&
            (date == null || st.start.toLocalDate() == date) && inPeriod(st.start, period) &&
            !st.start.toLocalDate().isBefore(today)
    }.sortedBy { it.start }

    // ---- JSON shapes (the app's *Entity classes) ----

    fun cityJson(c: JsonObject) = obj(
        "databaseId" to null, "id" to c["id"], "name" to c["name"],
        "cinemaCount" to cinemas.count { it["cityId"].i == c["id"].i },
    )

    fun sessionJson(st: Showtime) = obj("id" to st.id, "showtime" to st.start, "isDisabled" to st.isPast, "isThreeD" to st.is3D)

    fun sessionDates(list: List<Showtime>) = list.map { it.start.toLocalDate() }.distinct().sorted()
        .map { day -> obj("date" to day.atStartOfDay(), "isDisabled" to list.none { it.start.toLocalDate() == day && !it.isPast }) }

    /** FilmExperienceEntity: the experience with the given sessions (null = not listed). */
    fun filmExperienceJson(e: JsonObject, sessions: List<Showtime>?, disabled: Boolean = false) = obj(
        "id" to e["id"], "name" to e["name"], "description" to e["description"], "logo" to e["logo"], "cover" to e["cover"],
        "imageUrl" to e["imageUrl"], "sessions" to sessions?.map(::sessionJson), "isDisabled" to disabled,
        "imagesList" to e["imagesList"], "uniqueName" to e["uniqueName"],
    )

    /** FilmCinemaEntity: a cinema with its experiences and their sessions. */
    fun filmCinemaJson(c: JsonObject, sessions: List<Showtime>, disabled: Boolean = false) = obj(
        "id" to c["id"], "name" to c["name"],
        "experiences" to sessions.groupBy { it.experienceId }.map { (eid, ss) -> filmExperienceJson(experience(eid)!!, ss) },
        "city" to city(c["cityId"].i)?.let(::cityJson), "image" to c["image"], "isDisabled" to disabled,
    )

    /** FilmEntity. Sessions, when given, fill "experiances" (the app's spelling) grouped by experience. */
    fun filmJson(f: JsonObject, user: User?, cityId: Int?, sessions: List<Showtime>? = null, cinemasJson: List<JsonElement>? = null, disabled: Boolean = false): JsonObject {
        val id = f["id"].i!!
        val exp = sessions?.groupBy { it.experienceId }?.map { (eid, ss) -> filmExperienceJson(experience(eid)!!, ss) }
            ?: showtimes.filter { it.filmId == id }.map { it.experienceId }.distinct().map { filmExperienceJson(experience(it)!!, null) }
        return obj(
            "id" to id, "title" to f["title"], "rate" to root["rates"].arr.firstOrNull { it.o["id"].i == f["rateId"].i },
            "type" to filmType(f), "image" to f["image"],
            "bookmark" to root["bookmarks"].arr.firstOrNull { it.o["id"].i == f["bookmarkId"].i },
            "genres" to f["genreIds"].arr.mapNotNull { g -> root["genres"].arr.firstOrNull { it.o["id"].i == g.i } },
            "runtime" to f["runtime"], "shareLink" to "https://share.example/films/$id", "synopsis" to f["synopsis"],
            "releaseDate" to releaseDate(f).atStartOfDay(), "trailerUrl" to f["trailerUrl"], "subtitle" to f["subtitle"],
            "movieLang" to f["movieLang"], "directors" to f["directors"], "casts" to f["casts"],
            "hasReminder" to (user?.filmReminders?.contains(id) ?: false), "experiances" to exp, "isDisabled" to disabled,
            "cinemas" to cinemasJson, "isAdvancedBooking" to f["isAdvancedBooking"], "coverUrl" to f["coverUrl"],
            "hasOffer" to offersFor(cityId, id).isNotEmpty(),
        )
    }

    /** ExperienceEntity. */
    fun experienceJson(e: JsonObject, user: User?, cityId: Int?) = obj(
        "databaseId" to null, "id" to e["id"], "name" to e["name"], "cover" to e["cover"], "imageUrl" to e["imageUrl"],
        "logo" to e["logo"], "description" to e["description"], "specialties" to e["specialties"],
        "films" to sessions(cityId = cityId, experienceIds = listOf(e["id"].i!!)).map { it.filmId }.distinct()
            .map { filmJson(film(it)!!, user, cityId) },
        "imagesList" to e["imagesList"], "uniqueName" to e["uniqueName"],
    )

    /** CinemaEntity ("long" is the app's key for lng). */
    fun cinemaJson(c: JsonObject, user: User?) = obj(
        "databaseId" to null, "id" to c["id"], "name" to c["name"], "description" to c["description"], "lat" to c["lat"],
        "long" to c["long"], "address1" to c["address1"], "address2" to c["address2"], "cityId" to c["cityId"],
        "cinemaCity" to city(c["cityId"].i)?.let(::cityJson), "image" to c["image"], "coverUrl" to c["coverUrl"],
        "experiences" to c["experienceIds"].arr.map { obj(*experienceJson(experience(it.i)!!, user, null).entries.map { e -> e.key to (if (e.key == "films") null else e.value) }.toTypedArray()) },
        "films" to sessions(cinemaId = c["id"].i).map { it.filmId }.distinct().map { filmJson(film(it)!!, user, c["cityId"].i) },
    )

    /** Offers usable in a city (and for a film), published and not ended. */
    fun offersFor(cityId: Int?, filmId: Int?) = offers.filter { o ->
        o["isPublished"].b == true && LocalDateTime.now().isBefore(offerEnd(o)) &&
            (cityId == null || o["cityIds"].arr.any { it.i == cityId }) &&
            (filmId == null || o["filmIds"].arr.isEmpty() || o["filmIds"].arr.any { it.i == filmId })
    }

    /** OfferEntity (fields as the app's toPromotion mapper reads them). */
    fun offerJson(o: JsonObject, cityId: Int?) = obj(
        "id" to o["id"], "bankName" to o["bankName"], "title" to o["title"], "title2" to o["title2"],
        "description" to o["description"], "termsConditions" to o["termsConditions"], "coverUrl" to o["coverUrl"],
        "type" to o["type"], "packageName" to o["packageName"], "hint" to o["hint"], "validationType" to o["validationType"],
        "binLimit" to o["binLimit"], "isPublished" to o["isPublished"], "minimumQuantity" to o["minimumQuantity"],
        "quantity" to o["quantity"], "percentage" to o["percentage"], "ticketTypeCodes" to o["ticketTypeCodes"],
        "isAvailableInCity" to (cityId == null || o["cityIds"].arr.any { it.i == cityId }), "endAt" to offerEnd(o),
        "remainedSeats" to o["remainedSeats"], "isUnlimited" to o["isUnlimited"], "isEwalletActive" to o["isEwalletActive"],
        "isStcPayActive" to o["isStcPayActive"], "isSytaVoActive" to o["isSytaVoActive"], "category" to o["category"],
    )

    /** Showtimes an offer applies to in a city. */
    fun offerSessions(o: JsonObject, cityId: Int?) = sessions(cityId = cityId).filter { st ->
        (o["filmIds"].arr.isEmpty() || o["filmIds"].arr.any { it.i == st.filmId }) && o["cityIds"].arr.any { it.i == cinema(st.cinemaId)!!["cityId"].i } &&
            !st.start.isAfter(offerEnd(o))
    }

    private fun versionKey(v: String) = v.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }.let { it + List(4 - it.size.coerceAtMost(4)) { 0 } }
    private fun older(a: String, b: String): Boolean = versionKey(a).zip(versionKey(b)).firstOrNull { it.first != it.second }?.let { it.first < it.second } ?: false

    fun routes(s: BackendStandIn) {
        // settings and versions
        s.route("GET", "v1/general-settings") { settings }
        s.route("GET", "v1/check-version") { r ->
            val platform = r.q("platform") ?: r.header("X-Device-Platform") ?: "android"
            val version = r.q("version") ?: r.header("X-App-Version") ?: throw ApiError(422, "App version is required")
            val v = root["appVersions"].o[platform].o.takeIf { it.isNotEmpty() } ?: root["appVersions"].o["android"].o
            obj("status" to when {
                older(version, v["minVersion"].s!!) -> "FORCE_UPDATE"
                older(version, v["latestVersion"].s!!) -> "OPTIONAL_UPDATE"
                else -> "NO_UPDATE"
            })
        }
        s.route("GET", "v1/app-versions") { r ->
            val platform = r.q("platform") ?: r.header("X-Device-Platform") ?: "android"
            root["appVersions"].o[platform] ?: throw ApiError(404, "Unknown platform $platform")
        }
        // cities
        s.route("GET", "v1/cities") { obj("cities" to cities.map(::cityJson)) }
        s.route("GET", "v1/cities/nearest") { r ->
            val lat = r.q("lat")?.toDoubleOrNull() ?: throw ApiError(422, "lat is required")
            val lng = (r.q("lng") ?: r.q("long"))?.toDoubleOrNull() ?: throw ApiError(422, "lng is required")
            val c = cities.minBy { (it["lat"].d!! - lat).let { d -> d * d } + (it["lng"].d!! - lng).let { d -> d * d } }
            obj("id" to c["id"], "name" to c["name"])
        }
        // content
        s.route("GET", "v1/onboarding-slides") { obj("onBoardingSlides" to root["onboardingSlides"]) }
        s.route("GET", "v1/communication-languages") { obj("communicationLanguage" to root["communicationLanguages"]) }
        s.route("GET", "v1/dynamic-pages/{type}") { r ->
            root["dynamicPages"].o.entries.firstOrNull { fold(it.key) == fold(r.p("type")) }?.value
                ?: throw ApiError(404, "No page ${r.p("type")}")
        }
        s.route("GET", "v1/banners") { obj("banner" to root["banners"]) }
        s.route("GET", "v1/avatars") { obj("avatar" to root["avatars"]) }
        s.route("GET", "v1/food-menu") { r -> page(root["foodMenu"].arr, r.qInt("page"), r.qInt("limit")) { it } }
        s.route("GET", "v1/voucher-redemption-steps") { obj("voucherRedemptionSteps" to root["voucherRedemptionSteps"]) }
        s.route("GET", "v1/cancellation-reasons") { obj("data" to root["cancellationReasons"]) }

        // cinemas and experiences
        s.route("GET", "v1/cinemas") { r ->
            val cityId = r.qInt("cityId")
            obj("data" to cinemas.filter { cityId == null || it["cityId"].i == cityId }.map { cinemaJson(it, r.user) })
        }
        s.route("GET", "v1/cinemas/{id}") { r -> obj("data" to cinemaJson(cinema(r.pInt("id")) ?: throw ApiError(404, "No such cinema"), r.user)) }
        s.route("GET", "v1/experiences") { r ->
            val cityId = r.qInt("cityId")
            val ids = if (cityId == null) experiences.map { it["id"].i } else cinemas.filter { it["cityId"].i == cityId }.flatMap { it["experienceIds"].arr.map { e -> e.i } }.distinct()
            obj("experiences" to experiences.filter { it["id"].i in ids }.map { experienceJson(it, r.user, cityId) })
        }
        s.route("GET", "v1/experiences/{id}") { r ->
            obj("experience" to experienceJson(experience(r.pInt("id")) ?: throw ApiError(404, "No such experience"), r.user, r.qInt("cityId")))
        }
        s.route("GET", "v1/cinemas/{id}/experiences") { r ->
            val c = cinema(r.pInt("id")) ?: throw ApiError(404, "No such cinema")
            obj("experiences" to c["experienceIds"].arr.map { experienceJson(experience(it.i)!!, r.user, c["cityId"].i) })
        }

        // films
        s.route("GET", "v1/films") { r ->
            val type = r.q("type")
            val cityId = r.qInt("cityId")
            val list = films.filter { f ->
                (type == null || fold(filmType(f)) == fold(type)) && (filmType(f) == "COMING_SOON" ||
                    sessions(cityId = cityId, filmId = f["id"].i, cinemaIds = r.qInts("cinemaIds"), experienceIds = r.qInts("experienceIds")).isNotEmpty())
            }.sortedBy { releaseDate(it) }
            page(list, r.qInt("page"), rule("pageSize").toInt()) { filmJson(it, r.user, cityId) }
        }
        s.route("GET", "v1/films/offer") { r ->
            val o = offer(r.q("offerId")) ?: throw ApiError(404, "No such offer")
            val cityId = r.qInt("cityId")
            val day = parseDateTime(r.q("date"))?.toLocalDate()
            val ss = offerSessions(o, cityId).filter { day == null || it.start.toLocalDate() == day }
            val ids = ss.map { it.filmId }.distinct()
            // each film with its cinemas and the offer's show times on that day, as v1/films/{id}/cinemas gives them
            page(ids.map { film(it)!! }, r.qInt("page"), rule("pageSize").toInt()) { f ->
                val cinemas = ss.filter { it.filmId == f["id"].i }.groupBy { it.cinemaId }.map { (cid, list) -> filmCinemaJson(cinema(cid)!!, list) }
                filmJson(f, r.user, cityId, cinemasJson = cinemas)
            }
        }
        s.route("GET", "v1/films/showtimes") { r ->
            val cityId = r.qInt("cityId")
            val day = parseDateTime(r.q("date"))?.toLocalDate() ?: today
            val ss = sessions(cityId = cityId, cinemaId = r.qInt("cinemaId"), date = day)
            val ids = ss.map { it.filmId }.distinct()
            page(ids, r.qInt("page"), rule("pageSize").toInt()) { id -> filmJson(film(id)!!, r.user, cityId, ss.filter { it.filmId == id }) }
        }
        s.route("GET", "v1/films/{id}") { r ->
            val f = film(r.pInt("id")) ?: throw ApiError(404, "No such film")
            val cityId = r.qInt("cityId")
            val ss = sessions(cityId = cityId, filmId = f["id"].i)
            val offer = r.q("offerId")?.let { offer(it) }
            val dates = sessionDates(if (offer != null) ss.filter { it in offerSessions(offer, cityId) } else ss)
            obj("film" to filmJson(f, r.user, cityId), "sessionsDates" to dates)
        }
        s.route("GET", "v1/films/{id}/cinemas") { r ->
            val f = film(r.pInt("id")) ?: throw ApiError(404, "No such film")
            val cityId = r.qInt("cityId")
            val day = parseDateTime(r.q("date"))?.toLocalDate()
            var ss = sessions(cityId = cityId, filmId = f["id"].i, date = day, cinemaIds = r.qInts("filterCinemaIds"), experienceIds = r.qInts("filterExperienceIds"))
            r.q("offerId")?.let { offer(it) }?.let { o -> ss = ss.filter { it in offerSessions(o, cityId) } }
            val favourites = r.qInts("cinemaIds")
            val byCinema = ss.groupBy { it.cinemaId }.entries.sortedBy { if (it.key in favourites) 0 else 1 }
            obj("cinemas" to byCinema.map { (cid, list) -> filmCinemaJson(cinema(cid)!!, list) })
        }
        s.route("POST", "v1/films/{id}/add-reminder") { r ->
            val f = film(r.pInt("id")) ?: throw ApiError(404, "No such film")
            r.requireUser().filmReminders += f["id"].i!!; null
        }
        s.route("DELETE", "v1/films/{id}/remove-reminder") { r -> r.requireUser().filmReminders -= r.pInt("id"); null }
        s.route("GET", "v1/cinemas/film-filters") { r ->
            val all = sessions(cityId = r.qInt("cityId"), filmId = r.qInt("filmId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            val exp = r.qInts("experienceIds")
            obj("cinemas" to all.groupBy { it.cinemaId }.map { (cid, list) ->
                filmCinemaJson(cinema(cid)!!, list, disabled = exp.isNotEmpty() && list.none { it.experienceId in exp })
            })
        }
        s.route("GET", "v1/experiences/film-filters") { r ->
            val all = sessions(cityId = r.qInt("cityId"), filmId = r.qInt("filmId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            val cin = r.qInts("cinemaIds")
            obj("experiences" to all.groupBy { it.experienceId }.map { (eid, list) ->
                filmExperienceJson(experience(eid)!!, list, disabled = cin.isNotEmpty() && list.none { it.cinemaId in cin })
            })
        }
        s.route("GET", "v1/showtimes") { r -> obj("availableDates" to sessionDates(sessions(cityId = r.qInt("cityId"), cinemaId = r.qInt("cinemaId")))) }

        // film finder
        fun finder(r: Req) = sessions(
            cityId = r.qInt("cityId"), date = parseDateTime(r.q("date"))?.toLocalDate(), period = r.q("timeDuration"),
            filmIds = r.qInts("filmIds"), cinemaIds = r.qInts("cinemaIds"), experienceIds = r.qInts("experienceIds"),
        )
        s.route("GET", "v1/film-finder") { r ->
            val ss = finder(r)
            page(ss.map { it.filmId }.distinct(), r.qInt("page"), rule("pageSize").toInt()) { id -> filmJson(film(id)!!, r.user, r.qInt("cityId"), ss.filter { it.filmId == id }) }
        }
        s.route("GET", "v1/film-finder/dates") { obj("availableDates" to sessionDates(sessions())) }
        s.route("GET", "v1/film-finder/result-count") { r -> obj("totalResultCount" to finder(r).map { it.filmId }.distinct().size) }
        // finder search items (FinderSearchItemDataEntity): films, cinemas and experiences of the city and
        // date; disabled when the other finder filters leave them no showtime
        fun searchItem(r: Req, type: String, id: Int): JsonObject? {
            val all = sessions(cityId = r.qInt("cityId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            val ss = finder(r)
            val (name, shown, left) = when (type) {
                "FILM" -> Triple(film(id)?.get("title").s, all.any { it.filmId == id }, ss.any { it.filmId == id })
                "CINEMA" -> Triple(cinema(id)?.get("name").s, all.any { it.cinemaId == id }, ss.any { it.cinemaId == id })
                else -> Triple(experience(id)?.get("name").s, all.any { it.experienceId == id }, ss.any { it.experienceId == id })
            }
            if (name == null || !shown) return null
            return obj("name" to name, "searchableType" to type, "searchableId" to id, "isDisabled" to !left)
        }
        s.route("GET", "v1/film-finder/search") { r ->
            val term = r.q("term").orEmpty().lowercase()
            val candidates = films.map { "FILM" to it["id"].i!! } + cinemas.map { "CINEMA" to it["id"].i!! } + experiences.map { "EXPERIENCE" to it["id"].i!! }
            obj("data" to candidates.mapNotNull { (type, id) -> searchItem(r, type, id) }.filter { it["name"].s!!.lowercase().contains(term) })
        }
        s.route("GET", "v1/film-finder/filters/cinemas") { r ->
            val ss = finder(r)
            val all = sessions(cityId = r.qInt("cityId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            obj("cinemas" to all.map { it.cinemaId }.distinct().map { cid -> filmCinemaJson(cinema(cid)!!, emptyList(), disabled = ss.none { it.cinemaId == cid }) })
        }
        s.route("GET", "v1/film-finder/filters/experiences") { r ->
            val ss = finder(r)
            val all = sessions(cityId = r.qInt("cityId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            obj("experiences" to all.map { it.experienceId }.distinct().map { eid -> filmExperienceJson(experience(eid)!!, null, disabled = ss.none { it.experienceId == eid }) })
        }
        s.route("GET", "v1/film-finder/filters/films") { r ->
            val ss = finder(r)
            val all = sessions(cityId = r.qInt("cityId"), date = parseDateTime(r.q("date"))?.toLocalDate())
            obj("films" to all.map { it.filmId }.distinct().map { fid -> filmJson(film(fid)!!, r.user, r.qInt("cityId"), disabled = ss.none { it.filmId == fid }) })
        }
        s.route("GET", "v1/film-finder/films/{id}/cinemas") { r ->
            val ss = finder(r).filter { it.filmId == r.pInt("id") }
            obj("cinemas" to ss.groupBy { it.cinemaId }.map { (cid, list) -> filmCinemaJson(cinema(cid)!!, list) })
        }
        s.route("GET", "v1/recent-searches") { r ->
            val u = r.requireUser()
            obj("data" to u.recentSearches.mapNotNull { (type, id) -> searchItem(r, type, id) })
        }
        s.route("POST", "v1/recent-searches") { r ->
            val u = r.requireUser()
            val id = r.int("searchableId") ?: throw ApiError(422, "searchableId is required")
            val type = r.str("searchableType") ?: throw ApiError(422, "searchableType is required")
            when (type) {
                "FILM" -> film(id)
                "CINEMA" -> cinema(id)
                "EXPERIENCE" -> experience(id)
                else -> throw ApiError(422, "Unknown searchableType")
            } ?: throw ApiError(404, "No such item")
            val item = type to id
            u.recentSearches.remove(item); u.recentSearches.add(0, item)
            while (u.recentSearches.size > 10) u.recentSearches.removeAt(u.recentSearches.lastIndex)
            null
        }
        s.route("DELETE", "v1/recent-searches") { r -> r.requireUser().recentSearches.clear(); null }

        // offers
        s.route("GET", "v1/offers") { r ->
            val cityId = r.qInt("cityId")
            obj("offers" to offersFor(cityId, r.qInt("filmId")).map { offerJson(it, cityId) })
        }
        s.route("GET", "v1/offers/check-film") { r ->
            val cityId = r.qInt("cityId")
            val day = parseDateTime(r.q("date"))?.toLocalDate()
            obj("hasOffer" to offersFor(cityId, r.qInt("filmId")).any { o ->
                offerSessions(o, cityId).any { it.filmId == r.qInt("filmId") && (day == null || it.start.toLocalDate() == day) }
            })
        }
        s.route("GET", "v1/offers/{id}") { r ->
            obj("offer" to offerJson(offer(r.p("id")) ?: throw ApiError(404, "No such offer"), r.qInt("cityId")))
        }
        s.route("GET", "v1/offers/{id}/showtimes") { r ->
            val o = offer(r.p("id")) ?: throw ApiError(404, "No such offer")
            obj("availableDates" to sessionDates(offerSessions(o, r.qInt("cityId"))))
        }
        s.route("GET", "v1/offers/{id}/verify") { r -> obj(*s.orders.verifyOffer(r).toList().toTypedArray()) }
    }
}
