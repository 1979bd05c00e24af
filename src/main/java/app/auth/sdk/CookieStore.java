package app.auth.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import nts.u11f6;
import app.auth.sdk.exceptions.InvalidInputException;

/**
 * Class responsible for simple cookies, implemented as a dynamic map (key, value) of unique names pairs and optionally an associated domain
 */
public class CookieStore {

    /**
     * Set of cookie entries
     */
    public final TreeSet<SortedCookie> cookies = new TreeSet<>();


    /**
     * Add new domain level cookie. If no domain is provided, it is assumed to be globally visible
     *
     * @param domain name
     * @param name   cookie name
     * @param value  cookie value
     * @throws InvalidInputException in case if name is not specified
     */
    public void addCookie(final String domain, final String name, final String value) throws InvalidInputException {

        // Only the name must be non-null; domain and value may be null.
        final SortedCookie cookie = new SortedCookie(domain, name, value);
        if (cookie.name != null) {
            // TreeSet.add keeps an element that compares equal, so the old one is removed first
            // for the new value to win. Equality follows compareTo: adding (a, ID, 1) then (a, id,
            // 2) leaves one cookie, named id, with value 2.
            cookies.remove(cookie);
            cookies.add(cookie);
        } else
            throw new InvalidInputException(u11f6.ᇖ(0, 20, 6));

    }

    /**
     * Get all the cookie belonging to the domain as a map (name, value)
     *
     * @param domain name
     * @return all the cookie belonging to the domain
     */
    public Map<String, String> getCookiesFor(final String domain) {

        // matchesDomain is exact, so a null domain returns only global cookies and a named domain
        // excludes them. Keys never clash because the set holds one name per domain, ignoring
        // case.
        final Map<String, String> cks = new HashMap<>();
        cookies.forEach(cookie -> {
            if (cookie.matchesDomain(domain))
                cks.put(cookie.name, cookie.value);

        });

        return cks;
    }

    /**
     * Helper method retrieving the cookies belonging to the domain
     *
     * @param domain to be searched
     * @return names list of all the cookies belonging to the domain
     */
    public List<String> getCookieNamesFor(final String domain) {
        List<String> names = new ArrayList<>();
        cookies.forEach(cookie -> {
            if (cookie.matchesDomain(domain))
                names.add(cookie.name);
        });

        return names;
    }

    /**
     * Get cookie value
     *
     * @param domain for the cookie to be retrieved. If the cookie is not yet available under the domain, search will be performed in global scope (domain=null)
     * @param name   of the cookie
     * @return cookie value if the cookie is available, "" otherwise.
     */
    public synchronized String getCookieValue(final String domain, final String name) throws InvalidInputException {

        // The probe's value does not matter because compareTo ignores it.
        final SortedCookie ck = new SortedCookie(domain, name, "");
        if (ck.name != null) {
            final SortedCookie res = cookies.ceiling(ck);
            // ceiling gives the least cookie at or after the probe, so a hit needs compareTo == 0.
            // The global retry runs whenever a named domain has no exact match. The retry passes a
            // null domain, so it recurses at most once.
            return res != null && res.compareTo(ck) == 0 ? res.value : domain != null ? getCookieValue(null, name) : "";
        } else
            throw new InvalidInputException(u11f6.ᇖ(20, 20, 22));
    }

    /**
     * Helper class providing an ordering functionality for cookies
     */
    public static class SortedCookie implements Comparable<SortedCookie> {
        /**
         * key
         */
        public final String domain;
        public final String name;
        /**
         * value
         */
        public final String value;

        /**
         * Constructor
         *
         * @param domain for this cookie
         * @param name   of the cookie
         * @param value  of the cookie
         */
        public SortedCookie(final String domain, final String name, final String value) {
            this.domain = domain;
            this.name = name;
            this.value = value;
        }

        /**
         * Provide natural cookie ordering
         *
         * @param other sortedCookie to compare with (by domain, then alphabetically)
         * @return 0 if the cookies are equal, a negative or positive value otherwise (e.g. for Sorting purposes)
         */
        @Override
        public int compareTo(final SortedCookie other) {
            // A null domain sorts before every named one. name must be non-null on both sides,
            // which addCookie and getCookieValue check before touching the set. Domains compare
            // case-sensitively but names ignore case, so (A, x) and (a, x) are distinct while (a,
            // X) and (a, x) collide.
            int res = 0;
            if (domain == null)
                res = other.domain != null ? -1 : 0;
            else if (other.domain == null)
                return 1;
            else
                res = domain.compareTo(other.domain);

            // Alphabetical order within domain
            return res == 0 ? name.compareToIgnoreCase(other.name) : res;
        }

        /**
         * Helper method to verify if a domain is a match
         *
         * @param domain to be validated against this domain.
         * @return true if the domain matches, false otherwise
         */
        public boolean matchesDomain(final String domain) {
            // This is an exact, case-sensitive match; null matches only null, with no fallback to
            // global cookies.
            return (this.domain == null && domain == null) || (domain != null && domain.equals(this.domain));
        }
    }

    /**
     * Builder class
     */

    public static final class CookieStoreBuilder {
        /**
         * key to be used for generating adn retrieving the cookie entry for this domain
         */
        public final static String domainKey = u11f6.ᇖ(60, 6, 7);

        /**
         * The list of Cookie entries
         */

        public final List<CookieEntry> entries;
        public List<String> paths;
        public List<String> domains;
        public List<String> ports;
        public List<String> names;


        /**
         * Software Development Kit Version
         */
        public String sdkVersion;
        /**
         * Transaction ID
         */
        public String transactionId;
        /**
         * Authentication Request
         */
        public String authRequest;
        /**
         * key to be used for generating adn retrieving the cookie entry for this path
         */
        public final static String pathKey = u11f6.ᇖ(66, 5, 37);
        /**
         * key to be used for generating adn retrieving the cookie entry for the name in question
         */
        public final static String nameKey = u11f6.ᇖ(71, 16, 64);
        /**
         * key to be used for generating adn retrieving the cookie entry for the domains in question
         */
        public final static String domainsKey = u11f6.ᇖ(87, 24, 76);
        /**
         * key to be used for generating adn retrieving the cookie entry for the ports in question
         */
        public final static String portsKey = u11f6.ᇖ(111, 13, 60);
        /**
         * key to be used for generating adn retrieving the cookie entry for the paths in question
         */
        public final static String pathsKey = u11f6.ᇖ(124, 12, 100);
        /**
         * key to be used for generating adn retrieving the cookie entry for the sdkVersion in question
         */
        public final static String sdkVersionKey = u11f6.ᇖ(136, 12, 117);
        /**
         * key to be used for generating adn retrieving the cookie entry for the transactionId in question
         */
        public final static String transactionKey = u11f6.ᇖ(148, 18, 28);
        /**
         * key to be used for generating adn retrieving the cookie entry for the authRequest in question
         */
        public final static String reqKey = u11f6.ᇖ(166, 14, 81);


        /**
         * Constructor
         *
         * @param entries list of cookie entries to be processed
         */
        public CookieStoreBuilder(final List<CookieEntry> entries, final String authRequest) {
            this.entries = entries;
            this.authRequest = authRequest;
        }

        /**
         * A null name is skipped silently, so addCookie's exception never fires here. Arguments
         * run store, domain, name, value.
         */
        public static void addIfPresent(final CookieStore target, final String domain, final String name, final String value) {
            if (name != null)
                target.addCookie(domain, name, value);
        }

        /**
         * Each element becomes a cookie name with a null value under the given key as domain. A
         * null list or null element adds nothing, and names equal when ignoring case collapse into
         * one.
         */
        public static void addEach(final CookieStore store, final String domain, final List<String> values) {
            if (values != null)
                values.forEach(v -> addIfPresent(store, domain, v, null));
        }

        /**
         * populate cookie entry path
         *
         * @param paths string array
         * @return this instance of {@link  CookieStoreBuilder}
         */
        public CookieStoreBuilder withPaths(List<String> paths) {

            this.paths = paths;

            return this;
        }

        /**
         * populate cookie domains array
         *
         * @param domains string array
         * @return this instance of {@link  CookieStoreBuilder}
         */

        public CookieStoreBuilder withDomains(List<String> domains) {

            this.domains = domains;

            return this;
        }

        /**
         * populate cookie ports array
         *
         * @param ports string array
         * @return this instance of {@link  CookieStoreBuilder}
         */

        public CookieStoreBuilder withPorts(List<String> ports) {

            this.ports = ports;

            return this;
        }

        /**
         * populate cookie names array
         *
         * @param names string array
         * @return this instance of {@link  CookieStoreBuilder}
         */

        public CookieStoreBuilder withNames(List<String> names) {

            this.names = names;

            return this;
        }


        /**
         * populate sdk version
         *
         * @param sdkVersion cookie store sdk version
         */
        public CookieStoreBuilder withSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Check that entries were provided and build the store.
         *
         * @return the CookieStore initialized with the data provided
         * @throws InvalidInputException if no entries were provided
         */
        public CookieStore build() {

            // Null or empty entries fail even when the other lists are set.
            if (entries == null || entries.size() == 0)
                throw new InvalidInputException(u11f6.ᇖ(180, 41, 74));

            final CookieStore namesRequired = new CookieStore();

            entries.forEach(entry -> {

                // Each entry yields two cookies named by its domain: one under domainKey holding
                // its value, one under pathKey holding its name. An entry with a null domain adds
                // neither, and a later entry with the same domain, ignoring case, overwrites an
                // earlier one.
                addIfPresent(namesRequired, domainKey, entry.getDomain(), entry.getValue());
                addIfPresent(namesRequired, pathKey, entry.getDomain(), entry.getName());
            });

            addEach(namesRequired, domainsKey, domains);
            addEach(namesRequired, nameKey, names);
            addEach(namesRequired, portsKey, ports);
            // These use a null domain, so getCookieValue with a null domain finds them. The null
            // check covers the key, not the value, so a null sdkVersion still stores a cookie with
            // a null value.
            addIfPresent(namesRequired, null, sdkVersionKey, sdkVersion);
            addIfPresent(namesRequired, null, transactionKey, transactionId);
            addEach(namesRequired, pathsKey, paths);
            addIfPresent(namesRequired, null, reqKey, authRequest);

            return namesRequired;
        }
    }
    /**
     * Cookie entry in which a value is associated with a particular domain and name.
     */

    public static final class CookieEntry {
        public final String value;
        public final String name;
        public final String domain;

        /**
         * Constructor
         *
         * @param domain cookie entry domain name
         * @param value  cookie entry value
         * @param name   cookie entry name
         */
        public CookieEntry(final String domain, final String value, final String name) {
            // Arguments run domain, value, name, unlike SortedCookie's domain, name, value.
            this.domain = domain;
            this.name = name;
            this.value = value;
        }

        /**
         * Get the cookie entry value
         *
         * @return the cookie entry value
         */
        public String getValue() {
            return value;
        }

        /**
         * Get the cookie entry name
         *
         * @return the cookie entry name (key)
         */
        public String getName() {
            return name;
        }

        /**
         * Get the cookie entry domain
         *
         * @return the cookie entry domain
         */
        public String getDomain() {
            return domain;
        }
    }
}
