/*
 * Hands callers the user client service, always backed by the one shared UserClientImpl instance.
 */
package fr.evverex.creatis.shiwapool.client.clientservices;

import fr.evverex.creatis.shiwapool.client.clientservices.serviceImpl.UserClientImpl;

public class ClientFactory {

    public static UserClientService getUserClient() {
        return UserClientImpl.getInstance();
    }
}
