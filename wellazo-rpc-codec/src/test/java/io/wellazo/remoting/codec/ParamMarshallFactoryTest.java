/*
 * Round-trips an object through each named codec from the factory. It also checks that kryo
 * rebuilds a class that has no no-arg constructor together with its nested exception, and that an
 * unknown codec name is rejected with a message naming it.
 */
package io.wellazo.remoting.codec;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

class ParamMarshallFactoryTest {

    /**
     * Implements Serializable because the java codec writes with ObjectOutputStream, which rejects
     * classes that do not.
     */
    public static class Item implements Serializable {
        private String name;
        /**
         * Starts as an empty list so the test can add to it directly through the getter.
         */
        private List<Integer> values = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Integer> getValues() {
            return values;
        }

        public void setValues(List<Integer> values) {
            this.values = values;
        }
    }

    /** no no-arg constructor, and carries an exception */
    static class Failure {
        final String code;
        final Throwable cause;

        Failure(String code, Throwable cause) {
            this.code = code;
            this.cause = cause;
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"java", "json", "hessian", "kryo"})
    void everyCodecRoundTripsAnObject(String codec) {
        Item item = new Item();
        item.setName("n1");
        item.getValues().add(7);
        ParamMarshall marshall = ParamMarshallFactory.newMarshall(codec);

        // The same marshall instance encodes and decodes; decode returns Object, so the result is
        // cast back to Item.
        Item back = (Item) marshall.decode(marshall.encode(item), Item.class);

        assertThat(back.getName()).isEqualTo("n1");
        assertThat(back.getValues()).containsExactly(7);
    }

    @Test
    void kryoBuildsClassesWithoutNoArgConstructorAndKeepsExceptions() {
        ParamMarshall marshall = ParamMarshallFactory.newMarshall("kryo");

        // Only kryo is exercised here: Failure is not Serializable and has no default constructor.
        // Kryox's fallback instantiator and its Java serializer for Throwable are what keep the
        // cause's type and message.
        Failure back = (Failure) marshall.decode(marshall.encode(new Failure("E1", new IllegalStateException("boom"))), Failure.class);

        assertThat(back.code).isEqualTo("E1");
        assertThat(back.cause).isInstanceOf(IllegalStateException.class).hasMessage("boom");
    }

    @Test
    void unknownCodecThrows() {
        // The failure message must contain the rejected name, xml.
        assertThatThrownBy(() -> ParamMarshallFactory.newMarshall("xml")).hasMessageContaining("xml");
    }
}
