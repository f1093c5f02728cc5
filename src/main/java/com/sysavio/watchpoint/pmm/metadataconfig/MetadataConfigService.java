/*
 * Reads and changes six kinds of metadata list in the database: studios, app types, content
 * advisories, genres, products and ratings. Each kind can be listed sorted, fetched by key,
 * upserted or deleted. Studios have their own code paths with in-memory sorting. The other five
 * share the generic helpers all, get, update, delete and find, which take the entity class and a
 * key map from property names to values. The key map's properties become both the HQL where clause
 * and the query parameters, so upserts and deletes find entities the same way the getters do.
 * Every database step runs in a lambda passed to HibernateContext.execute, and refusals surface as
 * MetadataConfigException with a readable message.
 */
package com.sysavio.watchpoint.pmm.metadataconfig;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.AppType;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.ContentAdvisory;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Genre;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Product;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Rating;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import org.hibernate.Session;

/**
 * The metadata configuration kept in the database: reads and changes the stored studios, app types,
 * content advisories, genres, products and ratings.
 */
public class MetadataConfigService implements IMetadataConfigurationReader, IMetadataConfigurator
{
    /**
     * Loads every studio and sorts in Java rather than in the query, so sortKey can choose any
     * getter; the results are copied into a new ArrayList, which is then sorted in place.
     */
    @Override
    public List<Studio> getAllStudios(String sortColumn, Boolean descending)
    {
        List<Studio> studios = new ArrayList<Studio>(HibernateContext.getContext().execute(
            session -> session.createQuery("from Studio", Studio.class).getResultList()));
        // Comparison ignores letter case and puts null values first. Example: "beta", null and
        // "Alpha" sort ascending as null, "Alpha", "beta".
        Comparator<Studio> order = Comparator.comparing(sortKey(sortColumn),
            Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        // Only Boolean.TRUE sorts descending, and null or false gives ascending; reversed() flips
        // the whole order, so in descending order nulls come last.
        studios.sort(Boolean.TRUE.equals(descending) ? order.reversed() : order);
        return studios;
    }

    /**
     * All or nothing: every name is looked up before anything is deleted, and the first name
     * without a studio ends the lambda, so no studio is deleted and the caller gets an exception
     * naming it. Names are matched exactly as given, without the trimming updateStudio applies; an
     * empty list deletes nothing and returns TRUE.
     */
    @Override
    public Boolean deleteStuido(List<String> displayNames) throws MetadataConfigException
    {
        String missing = HibernateContext.getContext().execute(session -> {
            List<Studio> studios = new ArrayList<Studio>();
            for (String displayName : displayNames)
            {
                Studio studio = find(session, displayName);
                if (studio == null)
                {
                    return displayName;
                }
                studios.add(studio);
            }
            for (Studio studio : studios)
            {
                session.delete(studio);
            }
            return null;
        });
        // A non-null result is the first display name that had no studio, giving for example
        // "There is no studio Acme".
        if (missing != null)
        {
            throw new MetadataConfigException("There is no studio " + missing);
        }
        return Boolean.TRUE;
    }

    @Override
    public Studio getStudio(String displayName)
    {
        // Returns null when no studio has exactly this display name.
        return HibernateContext.getContext().execute(session -> find(session, displayName));
    }

    @Override
    public Studio updateStudio(Studio studio) throws MetadataConfigException
    {
        if (studio == null || studio.getDisplayName() == null || studio.getDisplayName().trim().isEmpty())
        {
            throw new MetadataConfigException("A studio needs a display name");
        }
        // The trimmed name is the lookup key, so an argument named " Acme " updates the studio
        // stored as "Acme".
        String displayName = studio.getDisplayName().trim();
        return HibernateContext.getContext().execute(session -> {
            Studio stored = find(session, displayName);
            if (stored == null)
            {
                // A new studio is persisted before its other fields are set; the setter calls
                // below act on the instance the session now manages, so no separate save call
                // follows.
                stored = new Studio();
                stored.setDisplayName(displayName);
                session.persist(stored);
            }
            // These three fields are always overwritten, so a null in the argument clears the
            // stored value; an existing studio's display name is left as stored.
            stored.setOrganizationCode(studio.getOrganizationCode());
            stored.setOrganizationName(studio.getOrganizationName());
            stored.setDescription(studio.getDescription());
            return stored;
        });
    }

    /**
     * uniqueResult gives null for no match and throws Hibernate's NonUniqueResultException when
     * more than one studio has the name.
     */
    private static Studio find(Session session, String displayName)
    {
        return session.createQuery("from Studio where displayName = :name", Studio.class)
            .setParameter("name", displayName).uniqueResult();
    }

    /**
     * Column names match ignoring case, and a null or unknown column falls back to the display
     * name; for example "ORGANIZATIONNAME" sorts by organization name, while "id" sorts by display
     * name.
     */
    private static Function<Studio, String> sortKey(String sortColumn)
    {
        if ("organizationCode".equalsIgnoreCase(sortColumn))
        {
            return Studio::getOrganizationCode;
        }
        if ("organizationName".equalsIgnoreCase(sortColumn))
        {
            return Studio::getOrganizationName;
        }
        if ("description".equalsIgnoreCase(sortColumn))
        {
            return Studio::getDescription;
        }
        return Studio::getDisplayName;
    }

    /**
     * The trailing names are the columns allowed for sorting; the first one is used whenever
     * sortColumn is not among them.
     */
    @Override
    public List<AppType> getAllAppTypes(String sortColumn, Boolean descending)
    {
        return all(AppType.class, sortColumn, descending, "appType", "notes");
    }

    @Override
    public List<ContentAdvisory> getAllContentAdvisories(String sortColumn, Boolean descending)
    {
        return all(ContentAdvisory.class, sortColumn, descending, "contentAdvisory", "description");
    }

    @Override
    public List<Genre> getAllGenres(String sortColumn, Boolean descending)
    {
        return all(Genre.class, sortColumn, descending, "genre", "category", "description");
    }

    @Override
    public List<Product> getAllProducts(String sortColumn, Boolean descending)
    {
        return all(Product.class, sortColumn, descending, "productCode", "description");
    }

    @Override
    public List<Rating> getAllRatings(String sortColumn, Boolean descending)
    {
        return all(Rating.class, sortColumn, descending, "rating", "ratingSystem", "description");
    }

    @Override
    public Boolean deleteAppType(List<String> appTypes) throws MetadataConfigException
    {
        return delete(AppType.class, "app type", keys("appType", appTypes));
    }

    @Override
    public AppType getAppType(String appType)
    {
        return get(AppType.class, key("appType", appType));
    }

    @Override
    public AppType updateAppType(AppType appType) throws MetadataConfigException
    {
        // required throws for a null argument or a blank name and otherwise returns the trimmed
        // name. That name is both the lookup key and the value written back, so " Web " updates
        // the stored "Web"; notes are always overwritten, null included.
        String name = required(appType == null ? null : appType.getAppType(), "An app type needs a name");
        return update(AppType.class, key("appType", name), stored -> {
            stored.setAppType(name);
            stored.setNotes(appType.getNotes());
        });
    }

    @Override
    public Boolean deleteContentAdvisory(List<String> contentAdvisories) throws MetadataConfigException
    {
        return delete(ContentAdvisory.class, "content advisory", keys("contentAdvisory", contentAdvisories));
    }

    @Override
    public ContentAdvisory getContentAdvisory(String contentAdvisory)
    {
        return get(ContentAdvisory.class, key("contentAdvisory", contentAdvisory));
    }

    @Override
    public ContentAdvisory updateContentAdvisory(ContentAdvisory advisory) throws MetadataConfigException
    {
        String name = required(advisory == null ? null : advisory.getContentAdvisory(), "A content advisory needs a text");
        return update(ContentAdvisory.class, key("contentAdvisory", name), stored -> {
            stored.setContentAdvisory(name);
            stored.setDescription(advisory.getDescription());
        });
    }

    @Override
    public Boolean deleteGenre(List<String> genres) throws MetadataConfigException
    {
        return delete(Genre.class, "genre", keys("genre", genres));
    }

    @Override
    public Genre getGenre(String genre)
    {
        return get(Genre.class, key("genre", genre));
    }

    @Override
    public Genre updateGenre(Genre genre) throws MetadataConfigException
    {
        String name = required(genre == null ? null : genre.getGenre(), "A genre needs a name");
        return update(Genre.class, key("genre", name), stored -> {
            stored.setGenre(name);
            stored.setCategory(genre.getCategory());
            stored.setDescription(genre.getDescription());
        });
    }

    @Override
    public Boolean deleteProduct(List<String> productCodes) throws MetadataConfigException
    {
        return delete(Product.class, "product", keys("productCode", productCodes));
    }

    @Override
    public Product getProduct(String productCode)
    {
        return get(Product.class, key("productCode", productCode));
    }

    @Override
    public Product updateProduct(Product product) throws MetadataConfigException
    {
        String code = required(product == null ? null : product.getProductCode(), "A product needs a product code");
        return update(Product.class, key("productCode", code), stored -> {
            stored.setProductCode(code);
            stored.setDescription(product.getDescription());
        });
    }

    /**
     * The map goes from rating to rating system: each key is a rating and its value the system, so
     * one call can name a given rating in only one system. All pairs are checked before any is
     * deleted.
     */
    @Override
    public Boolean deleteRating(Map<String, String> ratingSystems) throws MetadataConfigException
    {
        List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, String> entry : ratingSystems.entrySet())
        {
            keys.add(ratingKey(entry.getValue(), entry.getKey()));
        }
        return delete(Rating.class, "rating", keys);
    }

    @Override
    public Rating getRating(String ratingSystem, String rating)
    {
        return get(Rating.class, ratingKey(ratingSystem, rating));
    }

    @Override
    public Rating updateRating(Rating rating) throws MetadataConfigException
    {
        // The first check throws for a null rating, so the next line never calls a method on null.
        String value = required(rating == null ? null : rating.getRating(), "A rating needs a rating");
        String system = required(rating.getRatingSystem(), "A rating needs a rating system");
        // A rating is identified by the pair of rating and system, so "PG" can exist once in each
        // system.
        return update(Rating.class, ratingKey(system, value), stored -> {
            stored.setRating(value);
            stored.setRatingSystem(system);
            stored.setDescription(rating.getDescription());
        });
    }

    /**
     * Built in the order rating, then ratingSystem. That order shapes the query text and the error
     * message; rating "PG" in system "TV" reports "There is no rating [PG, TV]".
     */
    private static Map<String, Object> ratingKey(String ratingSystem, String rating)
    {
        Map<String, Object> key = key("rating", rating);
        key.put("ratingSystem", ratingSystem);
        return key;
    }

    /**
     * A LinkedHashMap keeps the properties in insertion order, so the generated HQL and the error
     * messages have a fixed order.
     */
    private static Map<String, Object> key(String property, String value)
    {
        Map<String, Object> key = new LinkedHashMap<String, Object>();
        key.put(property, value);
        return key;
    }

    /**
     * Makes one single-property key per value, in list order; an empty list gives no keys, and
     * delete then removes nothing.
     */
    private static List<Map<String, Object>> keys(String property, List<String> values)
    {
        List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
        for (String value : values)
        {
            keys.add(key(property, value));
        }
        return keys;
    }

    /**
     * Rejects null and whitespace-only values and returns the trimmed value, which callers use as
     * both the lookup key and the stored value.
     */
    private static String required(String value, String message) throws MetadataConfigException
    {
        if (value == null || value.trim().isEmpty())
        {
            throw new MetadataConfigException(message);
        }
        return value.trim();
    }

    /**
     * @param properties the properties that may be sorted by; the first is the default
     */
    private static <T> List<T> all(Class<T> type, String sortColumn, Boolean descending, String... properties)
    {
        // The match is case sensitive, unlike the studio sort, and only names from the fixed list
        // are put into the query text. Example: getAllGenres("Category", true) matches nothing and
        // gives "from Genre order by lower(genre) desc".
        String property = Arrays.asList(properties).contains(sortColumn) ? sortColumn : properties[0];
        // The HQL entity name is the class's simple name, and lower() makes the database order
        // ignore letter case.
        String hql = "from " + type.getSimpleName() + " order by lower(" + property + ")"
            + (Boolean.TRUE.equals(descending) ? " desc" : "");
        return HibernateContext.getContext().execute(session -> session.createQuery(hql, type).getResultList());
    }

    private static <T> T get(Class<T> type, Map<String, Object> key)
    {
        return HibernateContext.getContext().execute(session -> find(session, type, key));
    }

    /**
     * Upsert: change runs on the found entity, or on a new one made with the type's no-argument
     * constructor, which is persisted only after change has filled in its key and fields.
     */
    private static <T> T update(Class<T> type, Map<String, Object> key, Consumer<T> change)
    {
        return HibernateContext.getContext().execute(session -> {
            T stored = find(session, type, key);
            boolean added = stored == null;
            if (added)
            {
                try
                {
                    stored = type.getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException e)
                {
                    // A type without an accessible no-argument constructor fails here as an
                    // unchecked exception.
                    throw new IllegalStateException(e);
                }
            }
            // For an existing entity, the change also rewrites the key properties with the values
            // the entity was found by.
            change.accept(stored);
            if (added)
            {
                session.persist(stored);
            }
            return stored;
        });
    }

    /**
     * Looks up every key before deleting anything, so a single missing key means none are deleted;
     * kind only names the entity in the message.
     */
    private static Boolean delete(Class<?> type, String kind, List<Map<String, Object>> keys) throws MetadataConfigException
    {
        Map<String, Object> missing = HibernateContext.getContext().execute(session -> {
            List<Object> found = new ArrayList<Object>();
            for (Map<String, Object> key : keys)
            {
                Object item = find(session, type, key);
                if (item == null)
                {
                    return key;
                }
                found.add(item);
            }
            for (Object item : found)
            {
                session.delete(item);
            }
            return null;
        });
        if (missing != null)
        {
            // The message lists the missing key's values in key order, e.g. "There is no genre
            // [Drama]".
            throw new MetadataConfigException("There is no " + kind + " " + missing.values());
        }
        return Boolean.TRUE;
    }

    /**
     * Builds "from Type where 1 = 1 and p = :p ..." with one condition per key property. The
     * constant condition lets each condition start with " and ", and each parameter is named after
     * its property.
     */
    private static <T> T find(Session session, Class<T> type, Map<String, Object> key)
    {
        StringBuilder hql = new StringBuilder("from " + type.getSimpleName() + " where 1 = 1");
        for (String property : key.keySet())
        {
            hql.append(" and ").append(property).append(" = :").append(property);
        }
        org.hibernate.query.Query<T> query = session.createQuery(hql.toString(), type);
        for (Map.Entry<String, Object> entry : key.entrySet())
        {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        // A null key value compares as unknown in SQL, so nothing matches and the result is null;
        // more than one match makes uniqueResult throw.
        return query.uniqueResult();
    }
}
