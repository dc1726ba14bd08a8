package com.google.firebase.messaging.cpp;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Stand-in for the Firebase C++ SDK's ListenerService, which no registry serves: the real
 * FirebaseMessagingService with nothing of its own.
 */
public class ListenerService extends FirebaseMessagingService {
}
