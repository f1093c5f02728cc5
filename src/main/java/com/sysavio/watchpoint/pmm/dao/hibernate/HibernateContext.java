package com.sysavio.watchpoint.pmm.dao.hibernate;

import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.resource.transaction.spi.TransactionStatus;

import com.sysavio.neptune.util.InjectionUtil;

/**
 * The program's embedded database: one Hibernate session factory over H2, configured by
 * hibernate.cfg.xml; the system property cms.db.url names another database. The mapped entities are
 * the classes registered under names starting with "entity.". Sessions are bound to the thread.
 * After the schema is made, every Runnable registered under a name starting with "init." runs once,
 * in name order and in a transaction, to load the data the program ships with.
 */
public class HibernateContext
{
    public static final String DB_URL_PROPERTY = "cms.db.url";

    private static HibernateContext context;

    private final SessionFactory sessionFactory;

    private HibernateContext()
    {
        // This reads hibernate.cfg.xml from the classpath. Entity classes and the URL override are
        // added on top before the factory is built.
        Configuration configuration = new Configuration().configure();
        for (Map.Entry<String, String> entry : InjectionUtil.getNames().entrySet())
        {
            if (entry.getKey().startsWith("entity."))
            {
                try
                {
                    // A name under "entity." whose class cannot be loaded stops start-up.
                    configuration.addAnnotatedClass(Class.forName(entry.getValue()));
                }
                catch (ClassNotFoundException e)
                {
                    throw new IllegalStateException("Cannot map " + entry.getValue(), e);
                }
            }
        }
        String url = System.getProperty(DB_URL_PROPERTY);
        if (url != null)
        {
            // The system property wins over the URL in the configuration file.
            configuration.setProperty("hibernate.connection.url", url);
        }
        sessionFactory = configuration.buildSessionFactory(
            new StandardServiceRegistryBuilder().applySettings(configuration.getProperties()).build());
    }

    /**
     * Synchronized, so concurrent first calls build one factory and run the initializers once. The
     * context is set before the initializers run, so an initializer calling getContext on the same
     * thread gets this instance instead of building another.
     */
    public static synchronized HibernateContext getContext()
    {
        if (context == null)
        {
            context = new HibernateContext();
            context.runInitializers();
        }
        return context;
    }

    public SessionFactory getSessionFactory()
    {
        return sessionFactory;
    }

    /**
     * @return the session bound to this thread
     */
    public Session getCurrentSession()
    {
        return sessionFactory.getCurrentSession();
    }

    /**
     * Runs the work in the thread's transaction, or in a new one that is committed (or rolled back
     * on failure) when the work ends.
     */
    public <T> T execute(Function<Session, T> work)
    {
        Session session = getCurrentSession();
        if (session.getTransaction().getStatus() == TransactionStatus.ACTIVE)
        {
            // Joining an outer transaction: nothing is committed or rolled back here, because that
            // is left to whoever began it.
            return work.apply(session);
        }
        Transaction transaction = session.beginTransaction();
        try
        {
            T result = work.apply(session);
            transaction.commit();
            return result;
        }
        catch (RuntimeException | Error e)
        {
            // Commit itself may throw. A rollback is only tried while the status still allows one.
            if (transaction.getStatus().canRollback())
            {
                transaction.rollback();
            }
            // The same exception is rethrown. Function.apply cannot declare checked exceptions, so
            // these two catches cover what it throws.
            throw e;
        }
    }

    private void runInitializers()
    {
        // The TreeSet gives name order, and the order is by text: "init.10" runs before "init.2".
        for (String name : new TreeSet<String>(InjectionUtil.getNames().keySet()))
        {
            if (name.startsWith("init."))
            {
                Runnable initializer = InjectionUtil.injectInstance(name, Runnable.class);
                // Each initializer has its own transaction. One that throws is rolled back, and
                // its exception ends the remaining initializers and getContext.
                execute(session -> {
                    initializer.run();
                    return null;
                });
            }
        }
    }
}
