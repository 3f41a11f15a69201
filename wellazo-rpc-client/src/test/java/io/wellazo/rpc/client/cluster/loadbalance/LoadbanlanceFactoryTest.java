/*
 * Checks that the factory builds a load balancer from a type name. Polling cycles through the list
 * in order and wraps around, random returns a member of the list, and any other name fails.
 */
package io.wellazo.rpc.client.cluster.loadbalance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.rpc.common.model.URL;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadbanlanceFactoryTest {

    @Test
    void pollingWalksTheListInTurnAndRandomStaysInIt() {
        List<URL> urls = Arrays.asList(URL.build("h1:1"), URL.build("h2:2"), URL.build("h3:3"));
        Loadbanlance polling = LoadbanlanceFactory.newLoadbanlance("polling");

        // Four picks from three URLs show the wrap: h1, h2, h3, then h1 again, so polling starts
        // at the first entry.
        assertThat(Arrays.asList(polling.select(urls), polling.select(urls), polling.select(urls), polling.select(urls)))
                .extracting(URL::getAddress).containsExactly("h1:1", "h2:2", "h3:3", "h1:1");
        assertThat(urls).contains(LoadbanlanceFactory.newLoadbanlance("random").select(urls));
    }

    @Test
    void unknownTypeThrows() {
        assertThatThrownBy(() -> LoadbanlanceFactory.newLoadbanlance("hash")).isInstanceOf(IllegalArgumentException.class);
    }
}
