/*
 * Builds a Specification from the XML file in one pass. load parses the stream and hands the root
 * element to read, which first registers the fragments and then records the identifier paths. It
 * then turns each title into a UISpecification whose root TitleConf comes from readAsset, which
 * recurses through child assets and calls readVariable for fields. At every level, expand inlines
 * "use" references, and optional and count turn missing attributes into null or default values.
 * Each load makes a new loader, so fragments from one file are never seen by another.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the asset specification file. Elements: specification (name) with identifier (name,
 * path), fragment (id) blocks that "use ref"
 * copies in place, and one title (type PACKAGE or SERIES) per kind of title holding the root
 * asset. An asset is "group" or "item" (name, displayName, min, max, batchMin, batchMax,
 * requiresFile) with "fields", optional "files" and child assets. A field is "complex" or a data
 * type (string, boolean, integer, float, date, time, timecode) with name, displayName, min, max
 * ("unbounded"), attribute, collapsed, default, autoFill, readOnly, optionProvider (class name),
 * option (name, value) children; a file field also has its path.
 */
final class SpecificationLoader
{
    /**
     * Fragment id to element; a later fragment with the same id replaces an earlier one.
     */
    private final Map<String, Element> fragments = new HashMap<String, Element>();

    static Specification load(InputStream in)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(in);
            return new SpecificationLoader().read(document.getDocumentElement());
        }
        catch (Exception e)
        {
            // Catches everything, including the IllegalStateExceptions thrown while reading, so
            // every failure reaches the caller wrapped in this one message with the cause kept.
            throw new IllegalStateException("Cannot read the asset specification", e);
        }
    }

    private Specification read(Element root)
    {
        // Only direct children of the root count as fragments, and they are registered before any
        // title is read, so a use may refer to a fragment defined later in the file.
        for (Element fragment : children(root, "fragment"))
        {
            fragments.put(fragment.getAttribute("id"), fragment);
        }
        Specification specification = new Specification(root.getAttribute("name"));
        for (Element identifier : children(root, "identifier"))
        {
            specification.getIdentifier().getTTVPaths().put(identifier.getAttribute("name"),
                identifier.getAttribute("path"));
        }
        for (Element title : children(root, "title"))
        {
            // valueOf is case-sensitive and throws for anything but PACKAGE or SERIES, including a
            // missing attribute, which reads as an empty string.
            UISpecification.Type type = UISpecification.Type.valueOf(title.getAttribute("type"));
            // Only the first element child, after expansion, becomes the root asset; further
            // children are ignored and an empty title throws IndexOutOfBoundsException.
            TitleConf rootConf = readAsset(expand(title).get(0));
            // Forces the root to occur exactly once, whatever its min and max say. Its batch
            // counts were already derived from those attributes, so with neither present they stay
            // 0 and 1.
            rootConf.setMinimumCount(1);
            rootConf.setMaximumCount(1);
            specification.putUISpecification(new UISpecification(type, rootConf));
        }
        return specification;
    }

    private TitleConf readAsset(Element element)
    {
        TitleConf conf = new TitleConf();
        conf.setName(element.getAttribute("name"));
        conf.setDisplayName(optional(element, "displayName"));
        // Any tag other than "group" makes an item.
        conf.setGroup("group".equals(element.getTagName()));
        conf.setMinimumCount(count(element, "min", 0));
        conf.setMaximumCount(count(element, "max", 1));
        // The batch counts default to the counts set just above, so these lines must follow them:
        // max="unbounded" with no batchMax gives a batch maximum of Integer.MAX_VALUE.
        conf.setBatchMinimumCount(count(element, "batchMin", conf.getMinimumCount()));
        conf.setBatchMaximumCount(count(element, "batchMax", conf.getMaximumCount()));
        // A missing attribute reads as an empty string, which parseBoolean turns into false; only
        // "true", in any case, gives true.
        conf.setRequiresFile(Boolean.parseBoolean(element.getAttribute("requiresFile")));
        for (Element child : expand(element))
        {
            if ("fields".equals(child.getTagName()))
            {
                for (Element field : expand(child))
                {
                    conf.getRootVariable().addChild(readVariable(field));
                }
            }
            else if ("files".equals(child.getTagName()))
            {
                List<SimpleVariable> fileVariables = new ArrayList<SimpleVariable>();
                for (Element field : expand(child))
                {
                    // The cast requires file entries to be simple data types; a complex entry
                    // throws ClassCastException.
                    SimpleVariable variable = (SimpleVariable) readVariable(field);
                    // The stated path replaces the derived xpath; without the attribute it becomes
                    // an empty string, not null.
                    variable.setXPath(field.getAttribute("path"));
                    fileVariables.add(variable);
                }
                conf.setFileVariables(fileVariables);
            }
            else
            {
                conf.addChild(readAsset(child));
            }
        }
        // Runs after all fields are added, so the whole field tree is indexed by stripped xpath;
        // file variables are not indexed.
        conf.index(conf.getRootVariable());
        return conf;
    }

    private Variable readVariable(Element element)
    {
        Variable variable = newVariable(element.getTagName());
        variable.setName(element.getAttribute("name"));
        variable.setDisplayName(optional(element, "displayName"));
        variable.setMinimumCount(count(element, "min", 0));
        variable.setMaximumCount(count(element, "max", 1));
        variable.setAttribute(Boolean.parseBoolean(element.getAttribute("attribute")));
        variable.setShowCollapsed(Boolean.parseBoolean(element.getAttribute("collapsed")));
        // Complex fields return here, so defaults, autoFill, readOnly, options and providers apply
        // only to simple fields.
        if (variable instanceof ComplexVariable)
        {
            for (Element child : expand(element))
            {
                ((ComplexVariable) variable).addChild(readVariable(child));
            }
            return variable;
        }
        SimpleVariable simple = (SimpleVariable) variable;
        simple.setDefaultValue(optional(element, "default"));
        simple.setAutoFill(Boolean.parseBoolean(element.getAttribute("autoFill")));
        simple.setReadOnly(Boolean.parseBoolean(element.getAttribute("readOnly")));
        // Options are read from direct children rather than through expand, so options inside a
        // used fragment are not picked up. An option without a name shows its value.
        for (Element option : children(element, "option"))
        {
            String value = option.getAttribute("value");
            simple.addOption(new VariableOption(option.hasAttribute("name") ? option.getAttribute("name") : value, value));
        }
        String provider = optional(element, "optionProvider");
        if (provider != null)
        {
            try
            {
                // Needs a no-argument constructor; a missing class or constructor becomes
                // IllegalStateException, while a class of the wrong type fails on the cast.
                simple.setOptionProvider((IVariableOptionProvider) Class.forName(provider)
                    .getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot create the option provider " + provider, e);
            }
        }
        return simple;
    }

    private static Variable newVariable(String tag)
    {
        // The tag match is case-sensitive.
        switch (tag)
        {
            case "complex":
                return new ComplexVariable();
            case "string":
                return new StringVariable();
            case "boolean":
                return new BooleanVariable();
            case "integer":
                return new IntegerVariable();
            case "float":
                return new FloatVariable();
            case "date":
                return new DateVariable();
            case "time":
                return new TimeVariable();
            case "timecode":
                return new TimeCodeVariable();
            default:
                throw new IllegalStateException("Unknown field type " + tag);
        }
    }

    /**
     * @return the element children, each "use" replaced by the children of its fragment
     */
    private List<Element> expand(Element parent)
    {
        List<Element> result = new ArrayList<Element>();
        for (Element child : children(parent, null))
        {
            // Each use is replaced by its fragment's own expansion, so fragments may use other
            // fragments.
            if ("use".equals(child.getTagName()))
            {
                Element fragment = fragments.get(child.getAttribute("ref"));
                if (fragment == null)
                {
                    throw new IllegalStateException("No fragment " + child.getAttribute("ref"));
                }
                result.addAll(expand(fragment));
            }
            else if (!"option".equals(child.getTagName()))
            {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * A null tag selects every element child; only direct children are visited, and text and
     * comment nodes are skipped.
     */
    private static List<Element> children(Element parent, String tag)
    {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node instanceof Element && (tag == null || tag.equals(((Element) node).getTagName())))
            {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String optional(Element element, String name)
    {
        // Separates a missing attribute (null) from an empty one, which getAttribute alone cannot
        // do.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static int count(Element element, String name, int defaultValue)
    {
        String value = element.getAttribute(name);
        // A missing or empty attribute gives the default. "unbounded" gives Integer.MAX_VALUE, "3"
        // gives 3, and any other text throws NumberFormatException.
        if (value.isEmpty())
        {
            return defaultValue;
        }
        return "unbounded".equals(value) ? Integer.MAX_VALUE : Integer.parseInt(value);
    }
}
