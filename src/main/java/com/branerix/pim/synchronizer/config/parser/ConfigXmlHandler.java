/*
 * Drives a tree of element parsers from SAX events, with the field parser acting as a cursor into
 * that tree. The first start tag builds the tree, whatever that tag is named. Each later start tag
 * moves the cursor to the child parser registered under its qualified name, hands it the
 * attributes and resets the text buffer. Each end tag passes the trimmed text to the current
 * parser, finishes it and moves back to its parent. Unknown elements make nextParser throw, and
 * parse errors and warnings are rethrown, so a bad file stops parsing.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills the configuration using a tree of element parsers.
 */
public class ConfigXmlHandler extends DefaultHandler {

    /**
     * The configuration object we're filling-in
     */
    private final Configuration configuration;
    
    /**
     * Collects the character data of the current element
     */
    private StringBuilder characterData;

    /**
     * The current parser state
     */
    private IElementParser parser;
    
    /**
     * @param conf the configuration to fill
     */
    public ConfigXmlHandler(Configuration conf) {
        // Only the target is stored; the parser tree is created when the first start tag arrives.
        configuration = conf;
    }
    
    /**
     * SAX may split one text run over several calls, so the pieces are appended; the buffer exists
     * once the first start tag has created it.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        // This might be given part by part, so we must do a +=.
        this.characterData.append(ch, start, length);
    }
    
    /**
     * Create the IElementParser instances for each xml element.
     * @return the root element IElementParser
     */
    public IElementParser createRootParser() {
        // configuration
        final AbstractParser<?> configurationParser = new DefaultParser<>(this.configuration, null);
        
        // configuration/synchronization-types
        final AbstractParser<?> synchronizationTypesParser = new DefaultParser<>(this.configuration, configurationParser);
        
        // configuration/synchronization-types/synchronization-type
        final SynchronizationTypeParser synchronizationTypeParser = new SynchronizationTypeParser(
                this.configuration, synchronizationTypesParser);
        
        // Child keys are matched against the SAX qName, so a prefixed tag such as
        // c:synchronization-types would not match this key.
        configurationParser.addChildParser("synchronization-types", synchronizationTypesParser); //$NON-NLS-1$
        // One parser instance is reused for every synchronization-type element, so any state it
        // keeps between start and end belongs to the element currently open.
        synchronizationTypesParser.addChildParser("synchronization-type", synchronizationTypeParser); //$NON-NLS-1$
        // configuration/synchronization-types/synchronization-type/name
        synchronizationTypeParser.addChildParser("name", //$NON-NLS-1$
                new SynchronizationTypeNameParser(this.configuration, synchronizationTypeParser));
        // configuration/synchronization-types/synchronization-type/class
        synchronizationTypeParser.addChildParser("class", //$NON-NLS-1$
                new SynchronizationTypeClassParser(this.configuration, synchronizationTypeParser));
        // configuration/synchronization-types/synchronization-type/schedule
        synchronizationTypeParser.addChildParser("schedule", //$NON-NLS-1$
                new SynchronizationTypeScheduleParser(this.configuration, synchronizationTypeParser));
        // configuration/synchronization-types/synchronization-type/mode
        synchronizationTypeParser.addChildParser("mode", //$NON-NLS-1$
                new SynchronizationTypeModeParser(this.configuration, synchronizationTypeParser));

        // configuration/synchronization-types/synchronization-type/update-checker-class
        synchronizationTypeParser.addChildParser("update-checker-class",
                new SynchronizationUpdateCheckerClassParser(this.configuration, synchronizationTypeParser));

        // configuration/modules
        final ModulesParser modulesParser = new ModulesParser(this.configuration, configurationParser);
        // configuration/modules/module
        final ModuleParser moduleParser = new ModuleParser(this.configuration, modulesParser);
        // configuration/modules/module/synchronization
        final ModuleSynchronizationParser moduleSynchronizationParser = new ModuleSynchronizationParser(
                this.configuration, moduleParser);
        
        // Modules hang off the root beside synchronization-types and users. Sibling order is not
        // enforced here, but the lookup in ModuleNameAttributeParser only sees modules already
        // parsed.
        configurationParser.addChildParser("modules", modulesParser); //$NON-NLS-1$
        modulesParser.addChildParser("module", moduleParser); //$NON-NLS-1$
        // ModuleParser creates a fresh Module at each start tag, and its name attribute,
        // registered just below, is applied during that same startElement call.
        moduleParser.addChildParser("synchronization", moduleSynchronizationParser); //$NON-NLS-1$
        // configuration/modules/module/name
        moduleParser.addAttributeParser("name", new ModuleNameParser(this.configuration, moduleParser)); //$NON-NLS-1$
        // configuration/modules/module/synchronization/state
        moduleSynchronizationParser.addAttributeParser("state", //$NON-NLS-1$
                new ModuleSynchronizationStateParser(this.configuration, moduleSynchronizationParser));
        // configuration/modules/module/synchronization/type
        moduleSynchronizationParser.addAttributeParser("type", //$NON-NLS-1$
                new SynchronizationTypeAttributeParser(this.configuration, moduleSynchronizationParser));
        // configuration/modules/module/synchronization/factory-class
        moduleSynchronizationParser.addAttributeParser("factory-class", //$NON-NLS-1$
                new ModuleSynchronizationFactoryClassParser(this.configuration, moduleSynchronizationParser));
        // configuration/modules/module/synchronization/notification
        moduleSynchronizationParser.addAttributeParser("notification", //$NON-NLS-1$
                new ModuleSynchronizationNotificationsParser(this.configuration, moduleSynchronizationParser));
        // configuration/modules/module/synchronization/properties
        final DefaultParser<ModuleSynchronizationParser> propertiesParser = new DefaultParser<>(this.configuration,
                moduleSynchronizationParser);
        // The properties element itself does nothing; it only routes property children to
        // PropertyParser.
        moduleSynchronizationParser.addChildParser("properties", propertiesParser); //$NON-NLS-1$
        // configuration/modules/module/synchronization/properties/property
        final PropertyParser propertyParser = new PropertyParser(this.configuration, propertiesParser);
        propertiesParser.addChildParser("property", propertyParser); //$NON-NLS-1$
        // configuration/modules/module/synchronization/properties/property/key
        propertyParser.addAttributeParser("key", new PropertyKeyParser(this.configuration, propertyParser)); //$NON-NLS-1$
        
        // configuration/users
        final DefaultParser<IElementParser> usersParser = new DefaultParser<>(this.configuration, configurationParser);
        // The users element is another pass-through whose only registered child is user.
        configurationParser.addChildParser("users", usersParser); //$NON-NLS-1$
        // configuration/users/user
        final UserParser userParser = new UserParser(this.configuration, usersParser);
        usersParser.addChildParser("user", userParser); //$NON-NLS-1$
        // configuration/users/user/synchronization
        final UserSynchronizationParser userSynchronizationParser = new UserSynchronizationParser(this.configuration, userParser);
        // The type attribute here reuses the same attribute parser class as module
        // synchronization, pointed at the user-side parser.
        userParser.addChildParser("synchronization", userSynchronizationParser); //$NON-NLS-1$
        // configuration/users/user/synchronization/type
        userSynchronizationParser.addAttributeParser("type", //$NON-NLS-1$
                new SynchronizationTypeAttributeParser(this.configuration, userSynchronizationParser));
        // configuration/users/user/synchronization/module
        final SynchronizationUserModuleParser synchronizationUserModuleParser = new SynchronizationUserModuleParser(
                this.configuration, userSynchronizationParser);
        // In a user's module entry, the module is named by an attribute while username and
        // password are child elements, so their values arrive as end-tag text rather than at
        // startElement.
        userSynchronizationParser.addChildParser("module", synchronizationUserModuleParser); //$NON-NLS-1$
        // configuration/users/user/synchronization/module/name
        synchronizationUserModuleParser.addAttributeParser("name", //$NON-NLS-1$
                new ModuleNameAttributeParser(this.configuration, synchronizationUserModuleParser));
        // configuration/users/user/synchronization/module/username
        synchronizationUserModuleParser.addChildParser("username", //$NON-NLS-1$
                new UsernameParser(this.configuration, synchronizationUserModuleParser));
        // configuration/users/user/synchronization/module/password
        synchronizationUserModuleParser.addChildParser("password", //$NON-NLS-1$
                new PasswordParser(this.configuration, synchronizationUserModuleParser));
        // Only the root is returned; every other parser is reachable solely through the child maps
        // filled above.
        return configurationParser;
    }

    /**
     * The root parser handles the document element directly, since no parent exists to look it up
     * in.
     */
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) 
            throws SAXException {
        if (this.parser == null) {
            // A new tree is built for each document, because closing the root returns the cursor
            // to null.
            this.parser = createRootParser();
        } else {
            // Throws IllegalStateException for a tag with no registered child parser, which aborts
            // the parse.
            this.parser = this.parser.nextParser(qName);
        }
        // Attribute parsers receive their values here, before the buffer reset, not through
        // endElement.
        this.parser.startElement(attributes);

        // Reset the buffer that holds all character data
        this.characterData = new StringBuilder();
    }    
    
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        if (this.parser != null) {
            // Text is trimmed, so a value written on its own indented line arrives as just the
            // value. The buffer is reset only at start tags, so an element that had children
            // receives the text collected since its last child began, including that child's text.
            this.parser.characters(this.characterData.toString().trim());
            // characters runs before endElement so the parser has its text when it finishes.
            this.parser.endElement();
            // Pops back to the parent; closing the root leaves the cursor null.
            this.parser = this.parser.getParent();
        }
    }
    
    /**
     * DefaultHandler ignores recoverable errors; rethrowing ends the parse with this exception
     * instead.
     */
    @Override
    public void error(final SAXParseException e) throws SAXException {
        // We don't accept invalid XML
        throw e;
    }
    
    /**
     * Warnings end the parse the same way errors do.
     */
    @Override
    public void warning(final SAXParseException e) throws SAXException {
        // We don't accept invalid XML
        throw e;
    }
}
