// Stand-in for the outside product's search index (com.ericsson.cms.search, an Elasticsearch cluster), which
// cannot be had: it searches the stored titles themselves, read through Hibernate at each search.
package com.ericsson.cms.search;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.hibernate.query.Query;

import com.ericsson.cms.criteria.ExpList;
import com.ericsson.cms.criteria.ExpNode;
import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.search.SearchParameters.FieldInfo;
import com.ericsson.cms.search.util.ElasticSearchUtil;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.sysavio.cms.portal.content.server.search.MissingContent;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Searches the stored titles. A row is an active title (SEASON index: a SEASON asset of a series title); its
 * fields are title properties by name, site fields, and metadata fields by ElasticSearchUtil key.
 */
public class ElasticSearchService implements IElasticSearchService
{
    private static final Pattern SITE_STATUS_TIME = Pattern.compile("site_(\\d+)_statusUpdateTime");

    @Override
    public TitleSearchResult advancedSearch(ExpNode criteria, SearchParameters parameters)
    {
        QuickQuery query = new QuickQuery(parameters.getQueryText());
        return HibernateContext.getContext().execute(session -> {
            List<Doc> found = new ArrayList<Doc>();
            for (Doc doc : load(session, parameters))
            {
                if (matches(doc, criteria) && query.matches(doc))
                {
                    found.add(doc);
                }
            }
            sort(found, parameters.getSortField(), parameters.isSortAscending());
            int from = Math.min(Math.max(parameters.getStart(), 0), found.size());
            int to = parameters.getPageSize() <= 0 ? found.size()
                : (int) Math.min(found.size(), (long) from + parameters.getPageSize());
            List<TitleSearchResult.SearchRow> rows = new ArrayList<TitleSearchResult.SearchRow>();
            for (Doc doc : found.subList(from, to))
            {
                List<List<String>> fields = new ArrayList<List<String>>();
                for (FieldInfo field : parameters.getFields())
                {
                    fields.add(doc.values(field.getName()));
                }
                rows.add(new TitleSearchResult.SearchRow(doc.id, fields));
            }
            return new TitleSearchResult(rows, found.size(), to < found.size());
        });
    }

    private static List<Doc> load(Session session, SearchParameters parameters)
    {
        ElasticSearchIndexType index = parameters.getTitleIndexType();
        long[] partnerIds = parameters.getPartnerIds();
        Long series = seriesContentClassId();
        List<Doc> docs = new ArrayList<Doc>();
        if (partnerIds != null && partnerIds.length == 0 || index != ElasticSearchIndexType.MASTER && index != ElasticSearchIndexType.SITE && series == null)
        {
            return docs;
        }
        StringBuilder hql = new StringBuilder("from Title t where t.isActive = true and t.originalId is ")
            .append(index == ElasticSearchIndexType.SITE ? "not null" : "null");
        if (index == ElasticSearchIndexType.MASTER && series != null)
        {
            hql.append(" and (t.contentClassId is null or t.contentClassId <> :series)");
        }
        else if (index == ElasticSearchIndexType.SERIES || index == ElasticSearchIndexType.SEASON)
        {
            hql.append(" and t.contentClassId = :series");
        }
        if (partnerIds != null)
        {
            hql.append(" and t.partnerId in (:partners)");
        }
        Query<Title> query = session.createQuery(hql.append(" order by t.id").toString(), Title.class);
        if (hql.indexOf(":series") >= 0)
        {
            query.setParameter("series", series);
        }
        if (partnerIds != null)
        {
            List<Long> ids = new ArrayList<Long>();
            for (long id : partnerIds)
            {
                ids.add(id);
            }
            query.setParameterList("partners", ids);
        }
        ISiteManager sites = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
        for (Title title : query.list())
        {
            Asset root = title.getAsset();
            if (root == null)
            {
                continue;
            }
            if (index == ElasticSearchIndexType.SEASON)
            {
                for (Asset asset : root.getAllAssets())
                {
                    if ("SEASON".equals(asset.getAssetType()))
                    {
                        docs.add(new Doc(title, asset, asset.getId(), null, sites));
                    }
                }
            }
            else
            {
                docs.add(new Doc(title, root, title.getId(),
                    index == ElasticSearchIndexType.SITE ? sites.getDistributionSiteTitle(title.getId()) : null, sites));
            }
        }
        return docs;
    }

    private static Long seriesContentClassId()
    {
        try
        {
            return InjectionUtil.injectInstance("cms/ContentClassService/local", IContentClassService.class)
                .getSeriesContentClassId();
        }
        catch (ContentClassPersistenceException e)
        {
            throw new IllegalStateException("Cannot find the series content class", e);
        }
    }

    private static boolean matches(Doc doc, ExpNode node)
    {
        if (node instanceof ExpList)
        {
            ExpList list = (ExpList) node;
            for (ExpNode item : list.getItems())
            {
                if (matches(doc, item) == list.isOr())
                {
                    return list.isOr();
                }
            }
            return list.getItems().isEmpty() || !list.isOr();
        }
        if (node instanceof ExpValue)
        {
            PredicateRightValue predicate = ((ExpValue) node).getPredicate();
            List<String> values = predicate.getFieldTypeLhs() == FieldType.ASSET
                ? doc.assetValues(predicate.getSection(), predicate.getFieldLeft())
                : doc.property(predicate.getFieldLeft());
            return predicate.isNegated() != test(predicate.getOperator() == null ? LogicalOperator.EQUAL
                : predicate.getOperator(), values, predicate.getValues(), predicate.getDataType());
        }
        return true;
    }

    private static boolean test(LogicalOperator operator, List<String> values, List<String> args, String dataType)
    {
        switch (operator)
        {
            case ISEMPTY:
                return values.stream().allMatch(value -> value.trim().isEmpty());
            case ISNOTEMPTY:
                return !test(LogicalOperator.ISEMPTY, values, args, dataType);
            case NOTEQUAL:
                return !test(LogicalOperator.EQUAL, values, args, dataType);
            case NOTIN:
                return !test(LogicalOperator.IN, values, args, dataType);
            default:
                for (String value : values)
                {
                    if (test(operator, value, args, dataType))
                    {
                        return true;
                    }
                }
                return false;
        }
    }

    private static boolean test(LogicalOperator operator, String value, List<String> args, String dataType)
    {
        String first = args.isEmpty() ? "" : args.get(0);
        String last = args.size() > 1 ? args.get(1) : "";
        switch (operator)
        {
            case EQUAL:
                return compare(value, first, dataType) == 0;
            case IN:
                return args.stream().anyMatch(arg -> compare(value, arg, dataType) == 0);
            case CONTAINS:
                return value.toLowerCase(Locale.ROOT).contains(first.toLowerCase(Locale.ROOT));
            case STARTSWITH:
                return value.toLowerCase(Locale.ROOT).startsWith(first.toLowerCase(Locale.ROOT));
            case BETWEEN:
                return (first.trim().isEmpty() || compare(value, first, dataType) >= 0)
                    && (last.trim().isEmpty() || compare(value, last, dataType) <= 0);
            case GREATERTHAN:
                return compare(value, first, dataType) > 0;
            case GREATERTHANEQUAL:
                return compare(value, first, dataType) >= 0;
            case LESSTHAN:
                return compare(value, first, dataType) < 0;
            case LESSTHANEQUAL:
                return compare(value, first, dataType) <= 0;
            default:
                throw new IllegalArgumentException("Unknown operator " + operator);
        }
    }

    /**
     * Compares a field value with a criteria value by data type: numbers by value, dates and times as ISO text
     * (a shorter criteria value compares with the value's start, so a date bounds date-times), booleans, and
     * other text ignoring case.
     */
    static int compare(String value, String arg, String dataType)
    {
        String type = dataType == null ? "string" : dataType.toLowerCase(Locale.ROOT);
        switch (type)
        {
            case "integer":
            case "long":
            case "float":
            case "double":
                try
                {
                    return new BigDecimal(value.trim()).compareTo(new BigDecimal(arg.trim()));
                }
                catch (NumberFormatException e)
                {
                    return value.trim().compareTo(arg.trim());
                }
            case "date":
            case "time":
            case "datetime":
            case "timecode":
                String text = value.trim();
                String bound = arg.trim();
                return (text.length() > bound.length() ? text.substring(0, bound.length()) : text).compareTo(bound);
            case "boolean":
                return Boolean.compare(Boolean.parseBoolean(value.trim()), Boolean.parseBoolean(arg.trim()));
            default:
                return value.trim().compareToIgnoreCase(arg.trim());
        }
    }

    private static void sort(List<Doc> docs, FieldInfo sortField, boolean ascending)
    {
        Comparator<Doc> byId = Comparator.comparing(doc -> doc.id);
        if (sortField == null)
        {
            docs.sort(ascending ? byId : byId.reversed());
            return;
        }
        docs.sort((a, b) -> {
            List<String> first = a.values(sortField.getName());
            List<String> second = b.values(sortField.getName());
            if (first.isEmpty() || second.isEmpty())
            {
                return first.isEmpty() == second.isEmpty() ? byId.compare(a, b) : first.isEmpty() ? 1 : -1;
            }
            int order = compare(first.get(0), second.get(0), sortField.getType());
            return order != 0 ? (ascending ? order : -order) : byId.compare(a, b);
        });
    }

    /**
     * A row of the index: a title, the asset its metadata fields are read from and, for site titles, its site.
     */
    private static class Doc
    {
        private final Title title;

        private final Asset scope;

        private final Long id;

        private final DistributionSiteTitle siteTitle;

        private final ISiteManager sites;

        Doc(Title title, Asset scope, Long id, DistributionSiteTitle siteTitle, ISiteManager sites)
        {
            this.title = title;
            this.scope = scope;
            this.id = id;
            this.siteTitle = siteTitle;
            this.sites = sites;
        }

        List<String> values(String key)
        {
            int separator = key.indexOf(ElasticSearchUtil.ASSET_FIELD_SEPARATOR);
            return separator < 0 ? property(key) : assetValues(key.substring(0, separator), key.substring(separator + 1));
        }

        /**
         * @return the values at the xpath of the assets (in this row's asset and below) whose path is the section
         *         or ends with it; an empty section means this row's asset
         */
        List<String> assetValues(String section, String xpath)
        {
            String path = section == null ? "" : section.trim().replaceAll("^/+|/+$", "").toUpperCase(Locale.ROOT);
            List<String> result = new ArrayList<String>();
            for (Asset asset : scope.getAllAssets())
            {
                String assetPath = asset.getPath() == null ? "" : asset.getPath().toUpperCase(Locale.ROOT);
                if (path.isEmpty() ? asset == scope : assetPath.equals(path) || assetPath.endsWith("/" + path))
                {
                    for (Field field : asset.getFields(xpath))
                    {
                        if (field.getValue() != null)
                        {
                            result.add(field.getValue());
                        }
                    }
                }
            }
            return result;
        }

        List<String> property(String name)
        {
            Object value;
            Matcher siteStatusTime = SITE_STATUS_TIME.matcher(name);
            if ("id".equals(name))
            {
                value = id;
            }
            else if ("documentId".equals(name))
            {
                value = title.getId();
            }
            else if ("seriesDocumentId".equals(name))
            {
                value = scope.getParent() != null ? title.getId() : title.getSeriesDocumentId();
            }
            else if ("distributionSiteId".equals(name))
            {
                value = siteTitle == null ? null : siteTitle.getDistributionSite().getId();
            }
            else if ("distributionStatus".equals(name) && siteTitle != null)
            {
                value = siteTitle.getStatus();
            }
            else if ("statusUpdateTime".equals(name))
            {
                value = siteTitle == null ? null : siteTitle.getStatusUpdateTime();
            }
            else if ("missingContent".equals(name))
            {
                value = MissingContent.of(title.getAsset());
            }
            else if (siteStatusTime.matches())
            {
                DistributionSiteTitle onSite = sites.getDistributionSiteTitle(title.getId(),
                    Integer.parseInt(siteStatusTime.group(1)));
                value = onSite == null ? null : onSite.getStatusUpdateTime();
            }
            else
            {
                value = titleProperty(name);
            }
            if (value == null)
            {
                return Collections.emptyList();
            }
            if (value instanceof Date)
            {
                return Collections.singletonList(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value));
            }
            return Collections.singletonList(value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
        }

        private Object titleProperty(String name)
        {
            String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (String getter : new String[] { "get" + suffix, "is" + suffix })
            {
                try
                {
                    Method method = Title.class.getMethod(getter);
                    Class<?> type = method.getReturnType();
                    if (method.getParameterCount() == 0 && (type.isPrimitive() || type.isEnum() || type == String.class
                        || Number.class.isAssignableFrom(type) || type == Boolean.class || Date.class.isAssignableFrom(type)))
                    {
                        return method.invoke(title);
                    }
                }
                catch (NoSuchMethodException e)
                {
                    // try the next form
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Cannot read title field " + name, e);
                }
            }
            throw new IllegalArgumentException("Unknown title field: " + name);
        }

        /**
         * @return every metadata value of this row and its id, for the quick search
         */
        List<String> allValues()
        {
            List<String> result = new ArrayList<String>();
            result.add(String.valueOf(id));
            for (Asset asset : scope.getAllAssets())
            {
                for (Field field : asset.getAllSimpleFields())
                {
                    if (field.getValue() != null)
                    {
                        result.add(field.getValue());
                    }
                }
            }
            return result;
        }
    }

    /**
     * A quick-search text: words and "phrases" a row must all have, -excluded ones it must not have; a leading
     * + is allowed, a trailing * matches word starts. Case is ignored.
     */
    private static class QuickQuery
    {
        private final List<String[]> terms = new ArrayList<String[]>();

        QuickQuery(String text)
        {
            if (text == null)
            {
                return;
            }
            int i = 0;
            while (i < text.length())
            {
                if (Character.isWhitespace(text.charAt(i)))
                {
                    i++;
                    continue;
                }
                String sign = "+";
                if (text.charAt(i) == '+' || text.charAt(i) == '-')
                {
                    sign = String.valueOf(text.charAt(i++));
                }
                String term;
                boolean phrase = i < text.length() && text.charAt(i) == '"';
                if (phrase)
                {
                    int end = text.indexOf('"', i + 1);
                    if (end < 0)
                    {
                        throw new IllegalArgumentException("Unbalanced quote in the search text: " + text);
                    }
                    term = text.substring(i + 1, end);
                    i = end + 1;
                }
                else
                {
                    int end = i;
                    while (end < text.length() && !Character.isWhitespace(text.charAt(end)))
                    {
                        end++;
                    }
                    term = text.substring(i, end);
                    i = end;
                }
                boolean prefix = !phrase && term.endsWith("*");
                term = (prefix ? term.replaceAll("\\*+$", "") : term).trim().toLowerCase(Locale.ROOT);
                if (!term.isEmpty())
                {
                    terms.add(new String[] { sign, term, phrase || !term.matches("[\\p{L}\\p{N}]+") ? "phrase"
                        : prefix ? "prefix" : "word" });
                }
            }
        }

        boolean matches(Doc doc)
        {
            if (terms.isEmpty())
            {
                return true;
            }
            List<String> values = doc.allValues();
            for (String[] term : terms)
            {
                if (values.stream().anyMatch(value -> has(value.toLowerCase(Locale.ROOT), term)) != "+".equals(term[0]))
                {
                    return false;
                }
            }
            return true;
        }

        private static boolean has(String value, String[] term)
        {
            if ("phrase".equals(term[2]))
            {
                return value.contains(term[1]);
            }
            for (String word : value.split("[^\\p{L}\\p{N}]+"))
            {
                if ("prefix".equals(term[2]) ? word.startsWith(term[1]) : word.equals(term[1]))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
